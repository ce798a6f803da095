/*
 * Caches the shop icon, shop name, order time and dinner type views of the order header row, found
 * once in item_order_detail_header.
 */
package com.syvotro.android.boot.consume.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotro.android.boot.R;

public class OrderDetailHeaderViewHolder extends RecyclerView.ViewHolder {

    public ImageView mIvShopIcon;
    public TextView mTvShopName;
    public TextView mTvCreateOrderTime;
    /**
     * The adapter resets this view's visibility on every bind, and its background and text color
     * whenever it is shown.
     */
    public TextView mTvDinnerType;

    public OrderDetailHeaderViewHolder(View itemView) {
        super(itemView);
        mIvShopIcon = (ImageView) itemView.findViewById(R.id.iv_shop_icon);
        mTvShopName = (TextView) itemView.findViewById(R.id.tv_shop_name);
        mTvCreateOrderTime = (TextView) itemView.findViewById(R.id.tv_order_time);
        mTvDinnerType = (TextView) itemView.findViewById(R.id.tv_dinner_type);
    }
}
