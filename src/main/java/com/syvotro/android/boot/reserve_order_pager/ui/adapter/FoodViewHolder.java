/*
 * Looks up six child views of a food row once, in the constructor, and exposes them as public
 * fields. Code outside this class sets these views directly: a header label, name, count, price,
 * details label and divider line. Their roles match the fields of FoodViewModel.
 */
package com.syvotro.android.boot.reserve_order_pager.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syvotro.android.boot.R;

public class FoodViewHolder extends RecyclerView.ViewHolder
{
    public TextView mTvHeaderLabel;
    public TextView mTvFoodName;
    public TextView mTvFoodCount;
    public TextView mTvFoodPrice;
    public TextView mTvFoodLabel;
    public View mViewLine;

    /**
     * findViewById returns null for any id missing from the inflated layout, so the layout must
     * contain all six ids.
     */
    public FoodViewHolder(@NonNull View itemView) {
        super(itemView);
        mTvHeaderLabel = itemView.findViewById(R.id.tv_item_order_details_food_header);
        mTvFoodName = itemView.findViewById(R.id.tv_item_order_details_food_name);
        mTvFoodCount = itemView.findViewById(R.id.tv_item_order_details_food_count);
        mTvFoodPrice = itemView.findViewById(R.id.tv_item_order_details_food_price);
        mTvFoodLabel = itemView.findViewById(R.id.tv_item_order_details_food_details);
        mViewLine = itemView.findViewById(R.id.view_order_detail_food_line);
    }
}
