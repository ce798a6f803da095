/*
 * Renders a user detail screen as a RecyclerView list of view models, choosing one of two row
 * layouts from each model's class. getItemViewType maps each entry of the public list to a type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the holder and model
 * back to that same pair before filling them. All rows share one optional click listener, which is
 * read at tap time, so it can be set before or after binding.
 */
package com.syvotro.android.boot.mine.ui;

import android.graphics.Outline;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import com.syvotro.android.boot.R;
import com.syvotro.android.boot.entity.NormalViewHolder;
import com.syvotro.android.boot.entity.NormalViewModel;
import com.syvotro.android.boot.entity.ViewModel;
import com.syvotro.android.boot.utils.FaceLoader;

import java.util.ArrayList;
import java.util.List;

public class UserDetailAdapter extends RecyclerView.Adapter {
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; all three places must agree on them.
     */
    private final int NORMAL = 0;
    private final int RIGHT_IMG = 1;

    /**
     * Callers fill this list directly; after changing it they must call one of the adapter's
     * notify methods for RecyclerView to redraw.
     */
    public List<ViewModel> list = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case NORMAL:
                return onCreateNormalViewHolder(parent);
            case RIGHT_IMG:
                return onCreateRightImageViewHolder(parent);
            default:
                return null;
        }
    }

    private RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_normal_holder, parent, false);
        NormalViewHolder holder = new NormalViewHolder(view);
        return holder;
    }

    private RecyclerView.ViewHolder onCreateRightImageViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_right_image_holder, parent, false);
        RightImageViewHolder holder = new RightImageViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from the model, so each cast below matches the holder class
        // that onCreateViewHolder built for that type.
        if (getItemViewType(position) == NORMAL) {
            onBindNormalViewHolder((NormalViewHolder) holder, (NormalViewModel) list.get(position), position);
        } else if (getItemViewType(position) == RIGHT_IMG) {
            onBindRightImageViewHolder((RightImageViewHolder) holder, (RightImageViewModel) list.get(position), position);
        }
    }

    private void onBindRightImageViewHolder(final RightImageViewHolder holder, RightImageViewModel model, int position) {
        holder.mTvLabel.setText(model.label);
        // From API 21, an oval outline the size of the view, with clipping turned on, makes the
        // image show as a circle.
        if (Build.VERSION.SDK_INT >= 21) {
            holder.mIvImage.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    if (Build.VERSION.SDK_INT >= 21) {
                        outline.setOval(0, 0, view.getWidth(), view.getHeight());
                    }
                }
            });
            holder.mIvImage.setClipToOutline(true);
        }

        // A null or empty path shows the default header image instead; setting it on every bind
        // also replaces a picture left over from a recycled row.
        if (!TextUtils.isEmpty(model.imagePath)) {
            FaceLoader.loadFace(holder.mIvImage, model.imagePath);
        } else {
            holder.mIvImage.setImageResource(R.mipmap.ic_user_header_default);
        }
        holder.line.setVisibility(model.showLine ? View.VISIBLE : View.GONE);

        // The lambda reads the listener field when tapped, so a listener set after binding still
        // receives the click.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(holder);
            }
        });
    }

    private void onBindNormalViewHolder(final NormalViewHolder holder, NormalViewModel model, int position) {
        holder.mTvLabel.setText(model.label);
        holder.mTvContent.setText(model.content);
        holder.line.setVisibility(model.showLine ? View.VISIBLE : View.GONE);
        // A value of -1 leaves the current text color unchanged.
        if (model.contentColor != -1) {
            holder.mTvContent.setTextColor(model.contentColor);
        }
        // Arrow and placeholder take turns, so exactly one of them is visible in any row.
        holder.mIvArrow.setVisibility(model.showArrow ? View.VISIBLE : View.GONE);
        holder.place.setVisibility(model.showArrow ? View.GONE : View.VISIBLE);
        // Only rows with an arrow get a click handler.
        if (model.showArrow) {
            holder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        ViewModel model = list.get(position);
        if (model instanceof NormalViewModel) {
            return NORMAL;
        } else if (model instanceof RightImageViewModel) {
            return RIGHT_IMG;
        }
        return super.getItemViewType(position);
    }

    private OnItemClickListener onItemClickListener;

    /**
     * Keeps a single listener; a new call replaces the old one, and null turns clicks off because
     * the row lambdas check for null.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView.ViewHolder holder);
    }
}
