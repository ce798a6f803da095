/*
 * Lists DatesMenuItemData entries as a menu of weekday labels built by TimeUtil.dateToWeekday.
 * Entries flagged isSelect are drawn black and bold, the rest gray and normal. Taps only report
 * the position to OnItemClick; the caller sets the isSelect flags and refreshes the list.
 */
package com.syvotro.android.boot.reserve_shop.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotro.android.boot.R;
import com.syvotro.android.boot.reserve_pay.model.DatesMenuItemData;
import com.syvotro.android.boot.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class ShopHomeDatesMenuAdapter extends RecyclerView.Adapter<ShopHomeDatesMenuAdapter.DatesMenuViewHolder> {

    private Context mCtx;
    private OnItemClick onItemClickListener;

    public ShopHomeDatesMenuAdapter(Context mCtx){
        this.mCtx = mCtx;
    }

    /**
     * Filled and changed by the caller, which must notify the adapter after each change.
     */
    public List<DatesMenuItemData> list = new ArrayList<>();

    @NonNull
    @Override
    public DatesMenuViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new DatesMenuViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_foods_menu,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull DatesMenuViewHolder holder, int position) {
        DatesMenuItemData menuItemData = list.get(position);
        // The menu icon is always hidden in this adapter.
        holder.mIvMenuIcon.setVisibility(View.GONE);
        holder.mTvMenuName.setText(TimeUtil.dateToWeekday(menuItemData.date));
        if (menuItemData.isSelect) {
            holder.mTvMenuName.setTextColor(Color.BLACK);
            holder.mTvMenuName.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            holder.mTvMenuName.setTextColor(Color.rgb(102,102,102));
            holder.mTvMenuName.setTypeface(Typeface.DEFAULT);
        }
        // The lambda captures the position at bind time, so it is only correct while rows are
        // rebound after every change; the listener field is read when the tap happens.
        holder.itemView.setOnClickListener(v -> {
            if(onItemClickListener!= null){
                onItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class DatesMenuViewHolder extends RecyclerView.ViewHolder{

        private ImageView mIvMenuIcon;
        private TextView mTvMenuName;

        public DatesMenuViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvMenuIcon = (ImageView) itemView.findViewById(R.id.tv_item_foods_menu_icon);
            mTvMenuName = (TextView) itemView.findViewById(R.id.tv_item_foods_menu_content);
        }
    }

    public void setOnItemClickListener(OnItemClick onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClick{
        public void onItemClick(int index);
    }
}
