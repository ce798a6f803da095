/*
 * Holds the background, text and divider views of one row in the date popup list, looked up once
 * when the holder is created so binding avoids repeated findViewById calls.
 */
package com.syvotro.android.boot.reserve_shop.ui;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syvotro.android.boot.R;

public class PopupShopDateViewHolder extends RecyclerView.ViewHolder {
    public View menuItemBG;
    public TextView textView;
    public View line;
    public PopupShopDateViewHolder(@NonNull View itemView) {
        super(itemView);
        menuItemBG = itemView.findViewById(R.id.shop_date_item_bg);
        textView = itemView.findViewById(R.id.tv_shop_date_text);
        line = itemView.findViewById(R.id.view_shop_date_line);
    }
}
