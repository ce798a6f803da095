/*
 * Holds one camera tile's views, found once by id in the inflated item_video_list layout so each
 * bind can set them directly. Every field is public and assigned only in the constructor. The
 * adapter changes them, and its listener receives this holder in each callback.
 */
package com.syvotro.android.boot.kitchen_stove.ui;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvotro.android.boot.R;

public class HikCameraListNormalViewHolder extends RecyclerView.ViewHolder {
    public TextView cameraName;
    public TextView statusView;
    public TextView liveLabel;
    /* 开始播放按钮 */
    public ImageView startBtn;
    /* 摄像头背景图片 */
    public ImageView videoBgImageView;
    /* 摄像头不可用时显示的提醒 */
    public TextView remindLabel;
    /* 进度条 */
    public ProgressBar mProgressBar;
    /* 停止播放按钮 */
    public ImageView stopBtn;
    /* 全屏播放按钮 */
    public ImageView screenBtn;
    /*视频框*/
    public ConstraintLayout bgView;
    /**
     * This is the overlay the adapter hides on bind when the camera is not playing, and toggles
     * when a playing tile's frame is tapped.
     */
    public ConstraintLayout actionBgView;
    /**
     * The adapter never sets this or mProgressBar. They reach the listener through the holder
     * passed to its callbacks.
     */
    public TextureView mTextureView;

    public HikCameraListNormalViewHolder(View itemView) {
        super(itemView);
        // Each cast assumes the layout's view with that id has this type. A different type throws
        // ClassCastException, and a missing id leaves the field null.
        cameraName = (TextView) itemView.findViewById(R.id.camera_name);
        statusView = (TextView) itemView.findViewById(R.id.live_view);
        liveLabel = (TextView) itemView.findViewById(R.id.live_label);
        startBtn = (ImageView) itemView.findViewById(R.id.start_btn);
        videoBgImageView = (ImageView) itemView.findViewById(R.id.video_image);
        remindLabel = (TextView) itemView.findViewById(R.id.remind_label);
        mProgressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
        stopBtn = (ImageView) itemView.findViewById(R.id.stop_btn);
        screenBtn = (ImageView) itemView.findViewById(R.id.screen_btn);
        bgView = (ConstraintLayout) itemView.findViewById(R.id.video_bgview);
        actionBgView = (ConstraintLayout) itemView.findViewById(R.id.action_view);
        mTextureView = (TextureView) itemView.findViewById(R.id.texture_view);
    }

}
