/*
 * Shows a list of balance records, each with its time, a title chosen by record subtype, the
 * balance after the record and the signed amount. When the list is empty, the adapter reports a
 * single empty-layout row, so the RecyclerView shows a placeholder instead of nothing.
 * getItemViewType and getItemCount both depend on the list size, and onBindViewHolder fills only
 * normal rows. Tapping a record opens a detail page only for subtype 11.
 */
package com.syvotro.android.boot.recharge.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.entity.EmptyViewHolder;
import com.syvotro.android.boot.recharge.dto.RechargeListBean;
import com.syvotro.android.boot.recharge.ui.RechargeDetailPager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class RechargeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * EMPTY_LAYOUT is used only while datslist has no items.
     */
    private static final int EMPTY_LAYOUT = 0;
    private static final int NORMAL_LAYOUT = 1;

    /**
     * Callers fill this list directly; the amount values in it are divided by 100 for display.
     */
    public List<RechargeListBean.RechargeBean> datslist = new ArrayList<>();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int vt) {
        switch (vt) {
            case EMPTY_LAYOUT:
                return createEmptyLayoutViewHolder(viewGroup);
            case NORMAL_LAYOUT:
                return createRechargeListViewHolder(viewGroup);
        }
        return null;
    }

    private RechargeListViewHolder createRechargeListViewHolder(ViewGroup viewGroup) {
        View rootview = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_recharge_list, viewGroup, false);
        RechargeListViewHolder holder = new RechargeListViewHolder(rootview);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Empty rows need no binding, so only NORMAL_LAYOUT is handled here.
        switch (getItemViewType(i)) {
            case NORMAL_LAYOUT:
                onBindViewHolder((RechargeListViewHolder) viewHolder, i);
        }
    }

    private EmptyViewHolder createEmptyLayoutViewHolder(ViewGroup viewGroup) {
        View rootview = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_empty, viewGroup, false);
        EmptyViewHolder holder = new EmptyViewHolder(rootview);
        return holder;
    }

    private void onBindViewHolder(@NonNull RechargeListViewHolder holder, int i) {
        final RechargeListBean.RechargeBean listBean = datslist.get(i);
        // Formats the creation time as year-month-day plus a 24-hour hour:minute, using the
        // device's default locale and time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String time = formatter.format(listBean.getCreateTime());
        holder.tv_item_create_time.setText(time);
        // Subtypes 15 and 31 get their own titles; any other subtype is shown with the generic
        // recharge title.
        if (listBean.recordSubType == 15) {
            holder.tv_item_title.setText(String.format("余额充值管理费"));
        } else if (listBean.recordSubType == 31) {
            holder.tv_item_title.setText(String.format("余额账户提现"));
        } else {
            holder.tv_item_title.setText(String.format("余额充值"));
        }
        // The value is divided by 100.00 and printed with two decimals, so 12345 shows as ¥123.45.
        holder.tv_item_balance_amount.setText(String.format("余额：¥%.2f", listBean.getCashAfterBalance() / 100.00));
        // Subtype 31 gets no sign prefix and every other record gets a plus, so 5000 shows as
        // +50.00.
        holder.tv_item_amount.setText(String.format("%s%.2f", listBean.recordSubType == 31 ? "" : "+", listBean.getCashAmount() / 100.00));

        holder.RechargeBgView.setOnClickListener((v) -> {
            // Only subtype 11 records open a detail page; taps on other records are ignored.
            if (listBean.recordSubType != 11) {
                return;
            }
            // Adds a detail pager for this record to box 0 of the Boxes singleton.
            Boxes.getInstance().getBox(0).add(new RechargeDetailPager(listBean));
        });
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row, so the empty layout is shown.
        if (datslist.size() == 0) {
            return 1;
        }
        return datslist.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (datslist.size() == 0) {
            return EMPTY_LAYOUT;
        }
        return NORMAL_LAYOUT;
    }

    /**
     * Looks up the row's text views once when the holder is created; the whole item view serves as
     * the tap target.
     */
    static class RechargeListViewHolder extends RecyclerView.ViewHolder {
        View RechargeBgView;
        TextView tv_item_title, tv_item_create_time, tv_item_amount, tv_item_balance_amount;

        public RechargeListViewHolder(@NonNull View itemView) {
            super(itemView);
            RechargeBgView = itemView;
            tv_item_title = itemView.findViewById(R.id.tv_item_recharge_list_title);
            tv_item_create_time = itemView.findViewById(R.id.tv_item_recharge_list_create_time);
            tv_item_amount = itemView.findViewById(R.id.tv_item_recharge_list_amount);
            tv_item_balance_amount = itemView.findViewById(R.id.tv_item_recharge_list_balance_amount);
        }
    }


}
