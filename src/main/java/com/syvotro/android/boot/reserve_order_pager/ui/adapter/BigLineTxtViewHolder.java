/*
 * Holds the views of one row: left label, right value, divider line and right arrow icon. They are
 * looked up once in the constructor, so binding code can set them directly without further
 * findViewById calls.
 */
package com.syvotro.android.boot.reserve_order_pager.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotro.android.boot.R;

public class BigLineTxtViewHolder extends RecyclerView.ViewHolder {
    public TextView mTvTxtLeft;
    public TextView mTvTxtRight;
    public View line;
    public ImageView mIvRightView;//右侧的箭头

    public BigLineTxtViewHolder(View itemView) {
        super(itemView);
        mTvTxtLeft = (TextView) itemView.findViewById(R.id.tv_item_big_line_txt_left);
        mTvTxtRight = (TextView) itemView.findViewById(R.id.tv_item_big_line_txt_right);
        line = itemView.findViewById(R.id.view_item_big_line);
        mIvRightView = itemView.findViewById(R.id.iv_item_big_line_right_icon);
    }
}
