/*
 * Holds the name and amount views of a coupon row. They are found once in the constructor, and
 * CouponUsedAdapter fills them in onBindViewHolder.
 */
package com.syvotro.android.boot.reserve_order_pager.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syvotro.android.boot.R;

public class CouponUsedViewHolder  extends RecyclerView.ViewHolder{

    public TextView mTvName;//优惠券名称
    public TextView mTvAmount;//优惠券金额

    public CouponUsedViewHolder(@NonNull View itemView) {
        super(itemView);
        mTvName = itemView.findViewById(R.id.tv_item_coupon_name);
        mTvAmount = itemView.findViewById(R.id.tv_item_coupon_amount);
    }
}
