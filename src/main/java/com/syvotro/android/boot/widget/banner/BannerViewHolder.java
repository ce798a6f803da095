/*
 * Serves one banner page: createView builds a center-cropped ImageView and keeps it, and onBind
 * sets the resource id into that view, so onBind needs createView to have run first.
 */
package com.syvotro.android.boot.widget.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zhouwei.mzbanner.holder.MZViewHolder;

/**
 * One banner page: an image filled from a local resource id.
 */
public class BannerViewHolder implements MZViewHolder<Integer> {

    private ImageView mImageView;

    @Override
    public View createView(Context context) {
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return mImageView;
    }

    @Override
    public void onBind(Context context, int position, Integer resId) {
        mImageView.setImageResource(resId);
    }
}
