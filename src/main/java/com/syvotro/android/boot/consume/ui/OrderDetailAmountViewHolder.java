/*
 * Holds the label, value and divider views of an order amount row, looked up once from
 * item_order_detail_amount so that binding does not search the view tree again.
 */
package com.syvotro.android.boot.consume.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syvotro.android.boot.R;

public class OrderDetailAmountViewHolder extends RecyclerView.ViewHolder {

    public TextView mTvLabel;
    public TextView mTvContent;
    /**
     * Divider whose visibility the adapter sets from the model's showLine on every bind.
     */
    public View line;

    public OrderDetailAmountViewHolder(View itemView) {
        super(itemView);
        mTvLabel = (TextView) itemView.findViewById(R.id.tv_order_amount_label);
        mTvContent = (TextView) itemView.findViewById(R.id.tv_order_amount_content);
        line = itemView.findViewById(R.id.line_order_amount);
    }
}
