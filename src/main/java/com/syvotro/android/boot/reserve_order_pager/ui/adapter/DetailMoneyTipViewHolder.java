/*
 * Has no fields of its own and only wraps the row view.
 */
package com.syvotro.android.boot.reserve_order_pager.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DetailMoneyTipViewHolder extends RecyclerView.ViewHolder {
    public DetailMoneyTipViewHolder(View itemView) {
        super(itemView);
    }
}
