/*
 * Keeps references to the child views of one list row, so a RecyclerView adapter can fill them on
 * each bind without searching the row layout again.
 */
package com.syvotro.android.boot.entity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotro.android.boot.R;

public class NormalViewHolder extends RecyclerView.ViewHolder {

    public View rootView;
    public TextView mTvLabel;
    public TextView mTvContent;
    public ImageView mIvArrow;
    public View line;
    public View place;

    /**
     * Each lookup gives null when the inflated row layout has no view with that id, so the layout
     * must define all six ids for the fields to be usable.
     */
    public NormalViewHolder(View itemView) {
        super(itemView);
        rootView = itemView.findViewById(R.id.root_view);
        mTvLabel = itemView.findViewById(R.id.tv_normal_holder_label);
        mTvContent = itemView.findViewById(R.id.tv_normal_holder_content);
        mIvArrow = itemView.findViewById(R.id.iv_normal_holder_arrow);
        line = itemView.findViewById(R.id.normal_holder_line);
        place = itemView.findViewById(R.id.view_normal_holder_place);
    }
}
