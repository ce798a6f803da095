/*
 * Holds the views of one child-list row, looked up once when the row is created so binding does
 * not repeat findViewById. The adapter fills in name, avatar, school, class and the choose-status
 * icon.
 */
package com.syvotro.android.boot.child.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotro.android.boot.R;

public class ChildListViewHolder extends RecyclerView.ViewHolder {
    public TextView mTvUserName;
    public ImageView mIvUserFace;
    public TextView mTvUserSchool;
    public TextView mTvUserClass;
    public ImageView mIvChooseStatus;

    public ChildListViewHolder(View itemView) {
        super(itemView);

        mTvUserName = itemView.findViewById(R.id.tv_user_name);
        mIvUserFace = itemView.findViewById(R.id.iv_user_header_img);
        mTvUserSchool = itemView.findViewById(R.id.tv_user_school);
        mTvUserClass = itemView.findViewById(R.id.tv_user_class);
        mIvChooseStatus = itemView.findViewById(R.id.iv_choose_status);
    }
}
