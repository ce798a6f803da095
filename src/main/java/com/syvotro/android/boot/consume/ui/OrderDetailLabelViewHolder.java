/*
 * Holds the single text view of a section title row, found in item_order_detail_label and filled
 * from the label model's text.
 */
package com.syvotro.android.boot.consume.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syvotro.android.boot.R;

public class OrderDetailLabelViewHolder extends RecyclerView.ViewHolder {

    public TextView mTvLabel;


    public OrderDetailLabelViewHolder(View itemView) {
        super(itemView);
        mTvLabel = (TextView) itemView.findViewById(R.id.tv_order_detail_label);
    }
}
