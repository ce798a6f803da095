/*
 * Looks up the six text views of one consumption row once, when the holder is made, so binding
 * each row only sets text.
 */
package com.syvotro.android.boot.consume.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syvotro.android.boot.R;

/**
 * Views of one order row from item_consume_list; ConsumeListAdapter binds them.
 */
public class ConsumeListNormalViewHolder extends RecyclerView.ViewHolder {

    public TextView shopName;
    public TextView time;
    public TextView amount;
    public TextView status;
    public TextView foodsInfo;
    public TextView dinnerType;

    public ConsumeListNormalViewHolder(View itemView) {
        super(itemView);
        // A cast fails if item_consume_list changes one of these views' types; an id missing from
        // the layout leaves its field null.
        shopName = (TextView) itemView.findViewById(R.id.tv_consume_shop_name);
        time = (TextView) itemView.findViewById(R.id.tv_consume_time);
        amount = (TextView) itemView.findViewById(R.id.tv_consume_amount);
        status = (TextView) itemView.findViewById(R.id.tv_consume_status);
        foodsInfo = (TextView) itemView.findViewById(R.id.tv_consume_foods);
        dinnerType = (TextView) itemView.findViewById(R.id.tv_consume_dinner_type);
    }
}
