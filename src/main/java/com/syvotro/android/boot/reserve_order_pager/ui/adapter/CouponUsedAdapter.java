/*
 * Lists the coupons applied to an order. Each row inflates item_coupon_used into a
 * CouponUsedViewHolder and shows the coupon name and amount. The adapter keeps the list reference
 * it is given, and getItemCount reads that list's size on each call.
 */
package com.syvotro.android.boot.reserve_order_pager.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvotro.android.boot.R;
import com.syvotro.android.boot.reserve_order_pager.entity.DiscountEntity;

import java.util.List;

public class CouponUsedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    private Context mCtx;
    private List<DiscountEntity.CouponEntity> couponList;

    public CouponUsedAdapter(Context ctx, List<DiscountEntity.CouponEntity> couponList) {
        this.mCtx = ctx;
        this.couponList = couponList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon_used, parent, false);
        CouponUsedViewHolder couponUsedViewHolder = new CouponUsedViewHolder(view);
        return couponUsedViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates CouponUsedViewHolder.
        CouponUsedViewHolder viewHolder = (CouponUsedViewHolder) holder;
        DiscountEntity.CouponEntity couponEntity = couponList.get(position);
        viewHolder.mTvName.setText(couponEntity.discountName);
        // discountAmount is in cents and is shown with a minus sign, so 500 becomes "-¥5.00".
        viewHolder.mTvAmount.setText(String.format("-¥%.2f",couponEntity.discountAmount/(double)100));
    }

    @Override
    public int getItemCount() {
        return couponList.size();
    }

}
