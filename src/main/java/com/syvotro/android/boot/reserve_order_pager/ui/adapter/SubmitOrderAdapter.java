/*
 * Shows the foods of an order, one row per entry, using the item_order_details_food layout. Each
 * row shows the food name, its quantity, its line total (price times quantity, divided by 100 with
 * two decimals), an optional header, and an optional label.
 */
package com.syvotro.android.boot.reserve_order_pager.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvotro.android.boot.R;
import com.syvotro.android.boot.entity.ViewModel;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class SubmitOrderAdapter extends RecyclerView.Adapter<FoodViewHolder>{


    /**
     * Filled by callers. Every entry must be a FoodViewModel, because onBindViewHolder casts each
     * one.
     */
    public List<ViewModel> list=new ArrayList<>();

    @NonNull
    @Override
    public FoodViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_order_details_food, viewGroup, false);//item
        return new FoodViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FoodViewHolder viewHolder, int i) {
        FoodViewModel viewModel= (FoodViewModel) list.get(i);

        viewHolder.mTvHeaderLabel.setVisibility(viewModel.showHeader ? View.VISIBLE : View.GONE);
        viewHolder.mTvFoodName.setText(viewModel.foodName);
        // The quantity is formatted with the default locale's NumberFormat, so 2.0 is shown as
        // "x2".
        viewHolder.mTvFoodCount.setText(String.format("x%s", NumberFormat.getInstance().format(viewModel.foodNum)));

        // The line total is price times quantity, rounded down to a whole number and then divided
        // by 100. For example, 1250 × 3 = 3750 is shown as "￥37.50", and 333 × 1.5 = 499.5 becomes
        // 499, shown as "￥4.99".
        double total = viewModel.foodPrice * viewModel.foodNum;

        double v = Math.floor(total);
        v = v / 100.0;
        viewHolder.mTvFoodPrice.setText(String.format("￥%.2f", v));

        viewHolder.mTvFoodLabel.setText(viewModel.foodLabel);

        // An empty or null label hides the label view. Visibility is set in both branches so
        // recycled rows stay correct.
        if (TextUtils.isEmpty(viewModel.foodLabel)){
            viewHolder.mTvFoodLabel.setVisibility(View.GONE);
        }else {
            viewHolder.mTvFoodLabel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
