/*
 * Shows a list of date strings in a popup, with one row highlighted. The caller fills list and
 * sets selectIdx, where -1 means no row is highlighted. The highlighted row gets the blue color
 * resource and the other rows dark gray. A tap only reports the row's position to the listener;
 * the adapter never changes selectIdx itself, so the caller must update it and refresh the list.
 */
package com.syvotro.android.boot.reserve_shop.ui.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvotro.android.boot.R;
import com.syvotro.android.boot.reserve_shop.ui.PopupShopDateViewHolder;
import com.melvenex.canteen.activity.singleton.Activities;

import java.util.ArrayList;
import java.util.List;

public class PopupShopDateAdapter extends RecyclerView.Adapter<PopupShopDateViewHolder> {

    public List<String> list = new ArrayList<>();
    public int selectIdx = -1;

    @NonNull
    @Override
    public PopupShopDateViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createMenuViewHolder(viewGroup);
    }

    private PopupShopDateViewHolder createMenuViewHolder(ViewGroup viewGroup) {
        View layout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.popup_shop_date_item, viewGroup, false);
        return new PopupShopDateViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(PopupShopDateViewHolder holder, int position) {
        bindMenuViewHolder(holder, position);
    }

    private void bindMenuViewHolder(PopupShopDateViewHolder holder, int position) {
        String dateStr = list.get(position);
        holder.textView.setText(dateStr);
        holder.textView.setTextColor(position == selectIdx ? Activities.getInstance().getContext().getResources().getColor(R.color.color_blue) : Color.parseColor("#333333"));
        // The divider under a row is hidden only on the last row, so the list doesn't end with a
        // separator line.
        holder.line.setVisibility(position==list.size()-1?View.GONE:View.VISIBLE);
        // The lambda keeps the position from bind time; if rows are inserted or removed without a
        // rebind, it can report a position that is out of date.
        holder.itemView.setOnClickListener(v -> {
            if (onMenuClickListener != null) {
                onMenuClickListener.clickMenu(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private OnMenuClickListener onMenuClickListener;

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    public interface OnMenuClickListener {
        void clickMenu(int position);
    }
}
