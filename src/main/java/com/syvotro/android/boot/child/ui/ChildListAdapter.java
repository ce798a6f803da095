/*
 * Adapter for the list of bound users that shows a single placeholder row when the list is empty.
 * With an empty list, getItemCount reports 1 and getItemViewType returns EMPTY, so that one row is
 * inflated from item_empty. Otherwise every row is NORMAL and shows name, class, school, a chosen
 * mark and a round face picture. Taps on normal rows go to one listener along with the holder. The
 * list field is public, so the owner can change it and then notify the adapter.
 */
package com.syvotro.android.boot.child.ui;

import android.graphics.Outline;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import com.syvotro.android.boot.R;
import com.syvotro.android.boot.entity.EmptyViewHolder;
import com.syvotro.android.boot.utils.FaceLoader;

import java.util.ArrayList;
import java.util.List;

public class ChildListAdapter extends RecyclerView.Adapter {

    public List<ChildListViewModel> list = new ArrayList<>();
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private final int EMPTY = 0;
    private final int NORMAL = 1;
    private OnChildItemClickListener onChildItemClickListener;

    public ChildListAdapter() {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case EMPTY:
                return onCreateEmptyViewHolder(parent);
            case NORMAL:
                return onCreateNormalViewHolder(parent);
            default:
                // Not reached, because getItemViewType only returns EMPTY or NORMAL.
                return null;
        }
    }

    private RecyclerView.ViewHolder onCreateEmptyViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
        return new EmptyViewHolder(view);
    }

    private RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_chlid, parent, false);
        return new ChildListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The placeholder row needs no data, so only NORMAL rows are bound.
        if (getItemViewType(position) == NORMAL) {
            ChildListViewModel model = list.get(position);
            ChildListViewHolder mHolder = (ChildListViewHolder) holder;
            mHolder.mIvChooseStatus.setVisibility(model.isChoose ? View.VISIBLE : View.GONE);
            mHolder.mTvUserClass.setText(model.childClass);
            mHolder.mTvUserName.setText(model.childName);
            mHolder.mTvUserSchool.setText(model.childSchool);

            // Outline clipping exists only from Lollipop (API 21) on. The provider clips the face
            // to an oval that fills the view, so a 60x60 view shows as a circle.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mHolder.mIvUserFace.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            outline.setOval(0, 0, view.getWidth(), view.getHeight());
                        }
                    }
                });
                mHolder.mIvUserFace.setClipToOutline(true);
            }
            // Rows without a picture path skip FaceLoader and leave the image view as it was.
            if (!TextUtils.isEmpty(model.childHeaderPath))
                FaceLoader.loadFace(mHolder.mIvUserFace, model.childHeaderPath);
            // The listener is read when the row is tapped, so it must be set before the first tap.
            mHolder.itemView.setOnClickListener(v -> onChildItemClickListener.onItemClick(mHolder));
        }
    }

    @Override
    public int getItemCount() {
        // For example, 0 items gives a count of 1 for the placeholder, and 3 items gives 3.
        return list.size() <= 0 ? 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (list.size() == 0) {
            return EMPTY;
        } else {
            return NORMAL;
        }
    }

    public void setOnChildItemClickListener(OnChildItemClickListener onChildItemClickListener) {
        this.onChildItemClickListener = onChildItemClickListener;
    }

    public interface OnChildItemClickListener {
        void onItemClick(RecyclerView.ViewHolder holder);
    }
}
