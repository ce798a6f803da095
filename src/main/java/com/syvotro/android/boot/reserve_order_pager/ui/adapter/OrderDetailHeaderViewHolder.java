/*
 * Caches the header row's views once per holder, so the header bind in OrderDetailAdapter can set
 * the shop, pickup-time, pickup-code and address content without repeated findViewById lookups.
 * The fields are public and assigned only in the constructor.
 */
package com.syvotro.android.boot.reserve_order_pager.ui.adapter;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotro.android.boot.R;

public class OrderDetailHeaderViewHolder extends RecyclerView.ViewHolder {

    public ImageView mIvShopIcon;

    /**
     * Besides its text, the adapter rewrites this view's compound drawables to show or clear a
     * right-hand icon.
     */
    public TextView mTvShopName;

    public ImageView mIvShopType;

    public TextView mTvGetFoodTime;

    public TextView mTvGetFoodCode;

    /**
     * Container for the pickup code; the adapter shows or hides it according to order type and
     * status.
     */
    public ConstraintLayout mClGetFood;

    /**
     * Despite its name this is an ImageView, and the adapter hides it whenever it binds a non-null
     * header model.
     */
    public ImageView mTvGetFoodCodeImg;

    public ConstraintLayout mClAddress;

    public TextView mTvAddress;

    public View mViewBigLine;


    public OrderDetailHeaderViewHolder(@NonNull View itemView) {
        super(itemView);

        mIvShopIcon = itemView.findViewById(R.id.iv_order_detail_header_shop_icon);

        mTvShopName = itemView.findViewById(R.id.iv_order_detail_header_shop_name);

        mIvShopType = itemView.findViewById(R.id.iv_order_detail_header_meal_type);

        mTvGetFoodTime = itemView.findViewById(R.id.iv_order_detail_header_obtain_time);

        mTvGetFoodCode = itemView.findViewById(R.id.tv_order_detail_header_obtain_id);

        mClGetFood = itemView.findViewById(R.id.cl_item_order_header_obtain_id);

        mTvGetFoodCodeImg = itemView.findViewById(R.id.iv_order_detail_header_obtain_id);

        mClAddress = itemView.findViewById(R.id.cl_item_order_header_address);

        mTvAddress = itemView.findViewById(R.id.tv_order_detail_header_address);

        mViewBigLine  = itemView.findViewById(R.id.view_order_detail_big_line);
    }
}
