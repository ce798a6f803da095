/*
 * Caches the name, count and price text views of a food row found in item_order_detail_food. The
 * adapter writes the formatted price into mTvAmount.
 */
package com.syvotro.android.boot.consume.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syvotro.android.boot.R;

public class OrderDetailFoodViewHolder extends RecyclerView.ViewHolder {


    public TextView mTvFoodName;
    public TextView mTvFoodCount;
    public TextView mTvAmount;

    public OrderDetailFoodViewHolder(View itemView) {
        super(itemView);
        mTvFoodName = (TextView) itemView.findViewById(R.id.tv_order_food_name);
        mTvFoodCount = (TextView) itemView.findViewById(R.id.tv_order_food_count);
        mTvAmount = (TextView) itemView.findViewById(R.id.tv_order_food_price);
    }
}
