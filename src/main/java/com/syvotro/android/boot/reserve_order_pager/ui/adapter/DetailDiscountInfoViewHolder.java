/*
 * Holds the four views of a discount row: left text, right text, right icon and the
 * cl_item_discount_bg background container. They are found once at construction, so binding code
 * can use them directly.
 */
package com.syvotro.android.boot.reserve_order_pager.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotro.android.boot.R;

public class DetailDiscountInfoViewHolder extends RecyclerView.ViewHolder {
    public TextView mTvTxtLeft;
    public TextView mTvTxtRight;
    public ImageView mIvRightView;
    public View bgView;

    public DetailDiscountInfoViewHolder(View itemView) {
        super(itemView);
        mTvTxtLeft = (TextView) itemView.findViewById(R.id.tv_item_discount_txt_left);
        mTvTxtRight = (TextView) itemView.findViewById(R.id.tv_item_discount_txt_right);
        mIvRightView = itemView.findViewById(R.id.iv_item_discount_right_icon);
        bgView = itemView.findViewById(R.id.cl_item_discount_bg);
    }
}
