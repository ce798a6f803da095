/*
 * Caches the top text, bottom text, divider and right-side icon of a check row. Each view is
 * looked up once in the constructor and exposed as a public field for binding code elsewhere.
 */
package com.syvotro.android.boot.reserve_order_pager.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotro.android.boot.R;

public class NormalCheckViewHolder extends RecyclerView.ViewHolder {

    public TextView mTvTxtTop;
    public TextView mTvTxtBottom;
    public View line;
    public ImageView mIvRightView;

    public NormalCheckViewHolder(View itemView) {
        super(itemView);
        mTvTxtTop = itemView.findViewById(R.id.tv_item_normal_check_top);
        mTvTxtBottom = itemView.findViewById(R.id.tv_item_normal_check_bottom);
        line = itemView.findViewById(R.id.view_normal_check_line);

        // The icon is separate from the two texts so binding code can show or hide it on its own.
        mIvRightView = itemView.findViewById(R.id.iv_item_normal_check_icon);
    }
}
