/*
 * Shows a list of remark chips taken from the public mNotes list, which callers fill directly. A
 * note whose label is true is drawn with the blue rounded style, and any other note with the gray
 * one. Tapping a chip sets its label to true. If a listener has been set with setOnItemClick, the
 * tap also reports the tapped row's layout position and redraws the whole list.
 */
package com.syvotro.android.boot.reserve_order_pager.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvotro.android.boot.R;
import com.syvotro.android.boot.reserve_order_pager.entity.RemarkItemEntity;
import com.syvotro.android.boot.reserve_shop.ui.adapter.ShopHomeFoodsMenuAdapter;

import java.util.ArrayList;
import java.util.List;

public class NotesDetailsAdapter extends RecyclerView.Adapter<NotesDetailsAdapter.ViewHolder> {
    /**
     * Callers fill and replace this list directly; the adapter never calls notify on its own when
     * the list changes.
     */
    public List<RemarkItemEntity> mNotes = new ArrayList<>();
    private Context context;
    private  ShopHomeFoodsMenuAdapter.OnItemClick onItemClick;
    public  NotesDetailsAdapter(Context context){
        this.context = context;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pager_notes_item,viewGroup,false);
        NotesDetailsAdapter.ViewHolder vh = new NotesDetailsAdapter.ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        holder.notesTextView.setText(mNotes.get(i).name);
        // Both branches set the background and the text colour so a recycled row does not keep the
        // other style.
        if (mNotes.get(i).label){
            holder.notesTextView.setBackground(context.getResources().getDrawable(R.drawable.shap_yuanjiaokuang1));
            holder.notesTextView.setTextColor(Color.rgb(69, 157, 255));
        }else {
            holder.notesTextView.setBackground(context.getResources().getDrawable(R.drawable.shape_yuanjiaokuang2));
            holder.notesTextView.setTextColor(Color.rgb(102, 102, 102));
        }
        // The lambda captures the bind-time index i. This adapter only ever sets label to true and
        // never back to false.
        holder.itemView.setOnClickListener(v -> {
            mNotes.get(i).label = true;
            if (null != onItemClick) {
                // The listener receives the current layout position, which can differ from the
                // captured index if rows moved after binding.
                onItemClick.onItemClick(holder.getLayoutPosition());
                // The redraw happens only when a listener is set. Without one, the label change
                // shows only when the row is next rebound.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mNotes.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView notesTextView;
        public ViewHolder(View view) {
            super(view);
            notesTextView = view.findViewById(R.id.tv_notes);

        }
    }

    /**
     * May be null; a click then still marks the note but triggers no callback or redraw.
     */
    public void setOnItemClick(ShopHomeFoodsMenuAdapter.OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
}
