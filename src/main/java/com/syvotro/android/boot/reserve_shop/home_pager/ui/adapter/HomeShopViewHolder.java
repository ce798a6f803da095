/*
 * Holds the views of one shop row, looked up once in the constructor so each bind can reuse them.
 * The fields are package-private, which lets HomeShopAdapter in the same package set them
 * directly. Some field names differ from their view ids and from their widget kinds.
 * HomeShopAdapter never writes iv_item_home_shop_sold.
 */
package com.syvotro.android.boot.reserve_shop.home_pager.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotro.android.boot.R;

public class HomeShopViewHolder extends RecyclerView.ViewHolder {
    ImageView iv_item_home_shop_icon;
    TextView iv_item_home_shop_name;
    TextView iv_item_home_shop_sold;
    ImageView iv_item_team;
    ImageView iv_tangshi;
    ImageView iv_cabinet;
    ImageView iv_ziti;

    public HomeShopViewHolder(@NonNull View itemView) {
        super(itemView);
        iv_item_home_shop_icon = itemView.findViewById(R.id.iv_item_home_shop_icon);
        // This field is filled from the view id iv_item_home_shop_team.
        iv_item_team = itemView.findViewById(R.id.iv_item_home_shop_team);

        iv_item_home_shop_name = itemView.findViewById(R.id.iv_item_home_shop_name);
        iv_item_home_shop_sold = itemView.findViewById(R.id.iv_item_home_shop_sold);

        iv_ziti = itemView.findViewById(R.id.iv_ziti);
        iv_tangshi = itemView.findViewById(R.id.iv_tangshi);
        iv_cabinet = itemView.findViewById(R.id.iv_cabinet);
    }


}
