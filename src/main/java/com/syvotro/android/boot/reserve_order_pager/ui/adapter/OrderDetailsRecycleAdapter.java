/*
 * Lists the cart's selected foods, one row per item showing name, quantity, price and a detail
 * line. The adapter reads the shared AppContext.shopCarEntity list directly, so rows reflect
 * whatever that list holds when the RecyclerView binds. Callers must notify the adapter after
 * changing it.
 */
package com.syvotro.android.boot.reserve_order_pager.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvotro.android.boot.AppContext;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.reserve_pay.dto.FoodInTypesDto;
import com.syvotro.android.boot.utils.MoneyUtils;

import java.util.List;

public class OrderDetailsRecycleAdapter extends RecyclerView.Adapter<OrderDetailsRecycleAdapter.ViewHolder> {

    private Context mCtx;

    public List<FoodInTypesDto.ZysFoodVoListBean> list;

    public OrderDetailsRecycleAdapter(Context context) {

        this.mCtx = context;

        // Holds the same list object as AppContext.shopCarEntity rather than a copy, so edits made
        // through either reference are seen by both.
        list = AppContext.shopCarEntity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflates with the stored context and attachToRoot false, leaving RecyclerView to attach
        // the row.
        View view = LayoutInflater.from(mCtx).inflate(R.layout
                .item_submite_order_list, parent, false);

        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Each text is set only when its source string is non-empty. The price is written under
        // the foodName check and formatted by MoneyUtils.fenToYuan with a ￥ prefix. For example,
        // selectNum "2" displays "×2".
        if (!TextUtils.isEmpty(list.get(position).foodName)) {

            holder.shop_name.setText(list.get(position).foodName);
        }

        if (!TextUtils.isEmpty(list.get(position).selectNum)) {

            holder.food_count.setText("×" + list.get(position).selectNum);
        }

        if (!TextUtils.isEmpty(list.get(position).foodName)) {

            holder.food_price.setText("￥"+MoneyUtils.fenToYuan(String.valueOf(list.get(position).foodPrice)));
        }

        if (!TextUtils.isEmpty(list.get(position).foodInfo)) {

            holder.foods_details.setVisibility(View.VISIBLE);

            holder.foods_details.setText(list.get(position).foodInfo);

        } else {

            holder.foods_details.setVisibility(View.GONE);
        }

        // This spec-name check runs after the info check on the same view, so it alone decides the
        // final visibility and text of foods_details.
        if (!TextUtils.isEmpty(list.get(position).selectSpecName)) {

            holder.foods_details.setVisibility(View.VISIBLE);

            holder.foods_details.setText(list.get(position).selectSpecName);

        } else {

            holder.foods_details.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView shop_name;
        TextView food_count;
        TextView food_price;
        TextView foods_details;

        public ViewHolder(View itemView) {
            super(itemView);

            shop_name = itemView.findViewById(R.id.submite_order_details_food_name);
            foods_details = itemView.findViewById(R.id.tv_item_order_details_food_details);
            food_price = itemView.findViewById(R.id.submite_order_details_food_price);
            food_count = itemView.findViewById(R.id.tv_item_order_details_food_count);

        }
    }

}
