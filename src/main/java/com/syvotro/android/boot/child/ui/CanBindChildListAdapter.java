/*
 * Renders a shared list of CanBindChildViewModel rows as name, class, school and a check mark
 * shown only when isSelect is true. Each row tap goes to one listener along with the tapped
 * holder. The list is held by reference, so the owner changes selection in it and then calls
 * notifyDataSetChanged.
 */
package com.syvotro.android.boot.child.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvotro.android.boot.R;

import java.util.List;

public class CanBindChildListAdapter extends RecyclerView.Adapter<CanBindChildViewHolder> {

    private List<CanBindChildViewModel> list;
    private OnChlidClickListener onChlidClickListener;

    public CanBindChildListAdapter(List<CanBindChildViewModel> list) {
        this.list = list;
    }

    @Override
    public CanBindChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_can_bind_chlid, parent, false);
        return new CanBindChildViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CanBindChildViewHolder holder, int position) {
        CanBindChildViewModel model = list.get(position);
        holder.mTvName.setText(model.userName);
        holder.mTvClass.setText(model.className);
        holder.mTvSchool.setText(model.school);
        holder.select.setVisibility(model.isSelect ? View.VISIBLE : View.GONE);
        // The listener is read at tap time, so setOnChlidClickListener must be called before any
        // row is tapped. Passing the holder lets the listener read the row's current layout
        // position.
        holder.itemView.setOnClickListener(v -> {
            onChlidClickListener.onChildItemCLick(holder);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnChlidClickListener(OnChlidClickListener onChlidClickListener) {
        this.onChlidClickListener = onChlidClickListener;
    }

    public interface OnChlidClickListener {
        void onChildItemCLick(RecyclerView.ViewHolder holder);
    }
}
