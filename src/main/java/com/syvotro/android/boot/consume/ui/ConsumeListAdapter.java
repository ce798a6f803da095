/*
 * Feeds a RecyclerView with order rows, or with a single placeholder row when there is nothing to
 * show. The owner fills the public list and calls notifyDataSetChanged; the view type of every
 * position depends only on whether that list is empty. Taps on order rows are passed to a listener
 * that the owner registers.
 */
package com.syvotro.android.boot.consume.ui;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvotro.android.boot.R;
import com.syvotro.android.boot.entity.EmptyViewHolder;
import com.syvotro.android.boot.entity.ViewModel;

import java.util.ArrayList;
import java.util.List;

public class ConsumeListAdapter extends RecyclerView.Adapter {
    /**
     * Entries must be ConsumeListViewModel instances, since onBindViewHolder casts each one.
     */
    public List<ViewModel> list = new ArrayList<>();

    private final int EMPTY = 0;
    private final int NORMAL = 1;
    private OnChlidClickListener onChlidClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        switch (viewType) {
            case EMPTY: {
                return onCreateEmptyViewHolder(parent);
            }
            case NORMAL: {
                return onCreateNormalViewHolder(parent);
            }
        }
        // Only reached for a view type other than EMPTY or NORMAL, which getItemViewType does not
        // produce.
        return null;
    }

    private ConsumeListNormalViewHolder onCreateNormalViewHolder(final ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_consume_list, parent, false);
        final ConsumeListNormalViewHolder viewHolder = new ConsumeListNormalViewHolder(view);
        return viewHolder;
    }

    private EmptyViewHolder onCreateEmptyViewHolder(final ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_empty, parent, false);
        return new EmptyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (getItemViewType(position) == NORMAL) {
            final ConsumeListNormalViewHolder viewHolder = (ConsumeListNormalViewHolder) holder;
            ConsumeListViewModel viewModel = (ConsumeListViewModel) this.list.get(position);
            viewHolder.shopName.setText(viewModel.shopName);
            viewHolder.time.setText(viewModel.date);
            viewHolder.amount.setText(viewModel.orderAmount);
            viewHolder.status.setText(viewModel.orderStatus);
            viewHolder.foodsInfo.setText(viewModel.foods);
            // Rows without a dinner type hide the label; the VISIBLE branch restores it because a
            // recycled holder may have been hidden before.
            if (TextUtils.isEmpty(viewModel.dinnerType)) {
                viewHolder.dinnerType.setVisibility(View.GONE);
            } else {
                viewHolder.dinnerType.setVisibility(View.VISIBLE);
                viewHolder.dinnerType.setText(viewModel.dinnerType);
                // parseColor needs a colour string such as #7dd0af; the presenter sets one
                // whenever it sets dinnerType.
                viewHolder.dinnerType.setTextColor(Color.parseColor(viewModel.dinnerTypeTxtColor));
                viewHolder.dinnerType.setBackgroundResource(viewModel.dinnerTypeBgDrawable);
            }
            // The listener field is read at click time, so a listener set after binding still
            // receives taps.
            viewHolder.itemView.setOnClickListener(view -> {
                if (onChlidClickListener != null) {
                    onChlidClickListener.onChildItemCLick(viewHolder);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // An empty list still reports one item so the placeholder row is shown.
        return list.size() <= 0 ? 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, chosen by whether the list is empty rather than by
        // position.
        if (list.size() == 0) {
            return EMPTY;
        } else {
            return NORMAL;
        }
    }

    public interface OnChlidClickListener {
        void onChildItemCLick(RecyclerView.ViewHolder holder);
    }

    public void setOnChlidClickListener(OnChlidClickListener onChlidClickListener) {
        this.onChlidClickListener = onChlidClickListener;
    }

}
