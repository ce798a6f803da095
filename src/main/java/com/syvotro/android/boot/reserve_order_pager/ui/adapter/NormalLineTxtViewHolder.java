/*
 * Caches the left text, right text, divider and right icon of a single-line text row. Each view is
 * looked up once in the constructor and exposed publicly for binding code to set.
 */
package com.syvotro.android.boot.reserve_order_pager.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotro.android.boot.R;

public class NormalLineTxtViewHolder extends RecyclerView.ViewHolder {
    public TextView mTvTxtLeft;
    public TextView mTvTxtRight;
    public View line;
    public ImageView mIvRightView;

    public NormalLineTxtViewHolder(View itemView) {
        super(itemView);
        mTvTxtLeft = itemView.findViewById(R.id.tv_item_normal_line_txt_left);
        mTvTxtRight = itemView.findViewById(R.id.tv_item_normal_line_txt_right);
        line = itemView.findViewById(R.id.view_item_normal_line);
        // findViewById returns null if the inflated layout lacks this id, so binding code would
        // then fail when it touches the icon.
        mIvRightView = itemView.findViewById(R.id.iv_item_normal_line_right_icon);
    }
}
