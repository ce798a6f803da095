/*
 * Holds one recycler row's label, image and divider views, each looked up once by id when the
 * holder is created so binding code can set them without searching again.
 */
package com.syvotro.android.boot.mine.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotro.android.boot.R;

public class RightImageViewHolder extends RecyclerView.ViewHolder {
    public TextView mTvLabel;
    public ImageView mIvImage;
    public View line;
    public RightImageViewHolder(View itemView) {
        super(itemView);
        mTvLabel = (TextView) itemView.findViewById(R.id.tv_right_image_holder_label);
        mIvImage = (ImageView) itemView.findViewById(R.id.iv_right_image_img);
        line = itemView.findViewById(R.id.right_image_holder_line);
    }
}
