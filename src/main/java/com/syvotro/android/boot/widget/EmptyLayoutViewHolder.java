/*
 * Row holder for an empty-list placeholder in a RecyclerView. It caches the message text and icon
 * views once, when the holder is created.
 */
package com.syvotro.android.boot.widget;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotro.android.boot.R;

public class EmptyLayoutViewHolder extends RecyclerView.ViewHolder {

    public TextView mTvMessage;
    public ImageView mIvIcon;

    public EmptyLayoutViewHolder(@NonNull View itemView) {
        super(itemView);

        // Either field is null if the item layout lacks that id.
        mTvMessage = itemView.findViewById(R.id.tv_item_recycler_empty_msg);
        mIvIcon = itemView.findViewById(R.id.iv_item_recycler_empty_icon);

    }
}
