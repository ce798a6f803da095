/*
 * Holds the views of the food-list row: a LinearLayout that OrderDetailAdapter fills with one
 * OrderItemView per ordered item, and a tip TextView looked up from the same layout.
 */
package com.syvotro.android.boot.reserve_order_pager.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvotro.android.boot.R;

/*
    订单详情页面菜品列表viewholder
 */
public class OrderDetailFoodListViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout linearLayout;
    public TextView tip;

    public OrderDetailFoodListViewHolder(@NonNull View itemView) {
        super(itemView);

        linearLayout = itemView.findViewById(R.id.linear);

        tip = itemView.findViewById(R.id.tv_tip);
    }

}
