/*
 * Wraps a row view without caching any child views, for a row that needs no binding.
 */
package com.syvotro.android.boot.reserve_order_pager.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class EmptyBigLineViewHolder extends RecyclerView.ViewHolder {

    public EmptyBigLineViewHolder(View itemView) {
        super(itemView);
    }
}
