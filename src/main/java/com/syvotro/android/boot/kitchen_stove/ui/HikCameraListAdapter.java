/*
 * Shows camera tiles in a RecyclerView from the public list: an empty list shows one placeholder
 * row, and otherwise there is one tile per entity. Binding sets each tile's name colour, frame
 * colour and button visibility from the entity's cameraRunStatus and isPlaying flags, and wires
 * clicks on its frame image, start, stop and full-screen buttons. Start, stop and full-screen are
 * passed to the listener given through setOnChlidClickListener, and the adapter then swaps the
 * tile's placeholder image itself. The listener is called without a null check, so it has to be
 * set before any button is tapped or any camera row is detached from the window.
 */
package com.syvotro.android.boot.kitchen_stove.ui;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvotro.android.boot.R;
import com.syvotro.android.boot.entity.EmptyViewHolder;
import com.syvotro.android.boot.kitchen_stove.entity.HikCameraEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The type 视频管理、实时监控中的单个摄像头.
 */
public class HikCameraListAdapter extends RecyclerView.Adapter {
    /**
     * The constant EMPTY.
     */
    private final int EMPTY = 0;
    /**
     * The constant NORMAL.
     */
    private final int NORMAL = 1;
    /**
     * The List.
     */
    public List<HikCameraEntity> list = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so only EMPTY or NORMAL reach here in practice.
        switch (viewType) {
            case NORMAL:
                return onCreateNormalViewHolder(parent);
            case EMPTY:
                return onCreateEmptyViewHolder(parent);
            default:
                break;
        }
        return null;
    }

    private HikCameraListNormalViewHolder onCreateNormalViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_list, parent, false);
        return new HikCameraListNormalViewHolder(view);
    }

    private EmptyViewHolder onCreateEmptyViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
        return new EmptyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The placeholder row has no data to bind. A NORMAL type means the list is non-empty, so
        // position can index list directly.
        if (getItemViewType(position) == NORMAL) {
            final HikCameraListNormalViewHolder viewHolder = (HikCameraListNormalViewHolder) holder;
            final HikCameraEntity entity = list.get(position);
            //设置摄像头名称
            viewHolder.cameraName.setText(entity.cameraName);
            //设置标签颜色
            viewHolder.cameraName.setTextColor(Color.parseColor(entity.cameraRunStatus ? "#ffffff" : "#6bffffff"));
            //如果当前摄像头可用则设置视频框的背景色and显示“视频监控启动”按钮
            if (entity.cameraRunStatus) {
                // A running camera gets a black frame, the start button and no reminder. A stopped
                // camera gets a grey frame and the reminder instead.
                viewHolder.bgView.setBackgroundColor(Color.parseColor("#000000"));
                viewHolder.videoBgImageView.setVisibility(View.VISIBLE);
                viewHolder.startBtn.setVisibility(View.VISIBLE);
                viewHolder.remindLabel.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.bgView.setBackgroundColor(Color.parseColor("#c2c2c2"));
                viewHolder.videoBgImageView.setVisibility(View.INVISIBLE);
                viewHolder.startBtn.setVisibility(View.INVISIBLE);
                viewHolder.remindLabel.setVisibility(View.VISIBLE);
            }
            //如果当前摄像头正在播放
            if (entity.isPlaying) {
                // This block runs after the status block, so playing overrides it and hides the
                // start button shown there.
                viewHolder.statusView.setVisibility(View.VISIBLE);
                viewHolder.liveLabel.setVisibility(View.VISIBLE);

                viewHolder.startBtn.setVisibility(View.INVISIBLE);
                viewHolder.videoBgImageView.setBackgroundResource(0);
            } else {
                // The placeholder image is shown only for a running camera that is not playing.
                viewHolder.videoBgImageView.setBackgroundResource(entity.cameraRunStatus ? R.mipmap.ic_video_bg_image : 0);
                viewHolder.statusView.setVisibility(View.INVISIBLE);
                viewHolder.liveLabel.setVisibility(View.INVISIBLE);

                //隐藏播放操作区域
                viewHolder.actionBgView.setVisibility(View.INVISIBLE);

            }
            //点击视频框
            viewHolder.videoBgImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isPlaying is read at click time from the entity captured at bind, so the
                    // overlay toggles only while that entity is marked as playing.
                    if (entity.isPlaying) {
                        viewHolder.actionBgView.setVisibility(viewHolder.actionBgView.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
                    }
                }
            });
            //点击“视频监控启动”按钮
            viewHolder.startBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The adapter does not change isPlaying here. Playback and any entity update
                    // are left to the listener, and the adapter only clears the placeholder image.
                    onChlidClickListener.onChildItemCLick(viewHolder);
                    viewHolder.videoBgImageView.setBackgroundResource(0);
                }
            });
            /*点击播放区域内的停止按钮*/
            viewHolder.stopBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onChlidClickListener.onStopClick(viewHolder);
                    // This puts back the placeholder image that starting playback cleared.
                    viewHolder.videoBgImageView.setBackgroundResource(R.mipmap.ic_video_bg_image);
                }
            });
            /*点击全屏按钮*/
            viewHolder.screenBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onChlidClickListener.onScreenChange(viewHolder);
                }
            });
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // This tests position 0, so it only asks whether the list is non-empty. The instanceof
        // check still skips a placeholder holder being detached. Detaching a camera tile, for
        // example by scrolling it away, stops it through the listener.
        if (getItemViewType(0) == NORMAL) {
            if (holder instanceof EmptyViewHolder) {
                return;
            }
            HikCameraListNormalViewHolder hikHolder = (HikCameraListNormalViewHolder) holder;
            onChlidClickListener.onStopClick(hikHolder);
            hikHolder.videoBgImageView.setBackgroundResource(R.mipmap.ic_video_bg_image);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row for the placeholder: size 0 gives 1, and size 3
        // gives 3.
        return list.size() <= 0 ? 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, so every position shares one type.
        if (list.size() == 0) {
            return EMPTY;
        }
        return NORMAL;
    }

    /**
     * The interface 视频管理、实时监控 的接口.
     */
    public interface OnVideoChlidClickListener {
        /**
         * On child item click.
         *
         * @param viewHolder the view holder
         */
        void onChildItemCLick(HikCameraListNormalViewHolder viewHolder);

        /**
         * On stop click.
         *
         * @param viewHolder the view holder
         */
        void onStopClick(HikCameraListNormalViewHolder viewHolder);

        /**
         * On screen click.
         *
         * @param viewHolder the view holder
         */
        void onScreenChange(HikCameraListNormalViewHolder viewHolder);
    }

    /**
     * This stays null until setOnChlidClickListener is called.
     */
    private OnVideoChlidClickListener onChlidClickListener;

    /**
     * Sets on child click listener.
     *
     * @param onChlidClickListener the on child click listener
     */
    public void setOnChlidClickListener(OnVideoChlidClickListener onChlidClickListener) {
        this.onChlidClickListener = onChlidClickListener;
    }
}
