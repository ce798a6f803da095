/*
 * Holds the four views of one item_can_bind_chlid row, looked up once when the holder is created
 * so each bind can fill them directly. select is the check-mark image that the adapter toggles
 * from isSelect.
 */
package com.syvotro.android.boot.child.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotro.android.boot.R;

public class CanBindChildViewHolder extends RecyclerView.ViewHolder {

    public TextView mTvName;
    public TextView mTvSchool;
    public TextView mTvClass;
    public ImageView select;

    public CanBindChildViewHolder(View itemView) {
        super(itemView);
        mTvName = itemView.findViewById(R.id.tv_user_name);
        mTvSchool = itemView.findViewById(R.id.tv_user_school);
        mTvClass = itemView.findViewById(R.id.tv_user_class);
        select = itemView.findViewById(R.id.iv_choose_status);
    }
}
