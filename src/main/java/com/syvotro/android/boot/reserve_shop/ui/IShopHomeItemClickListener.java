/*
 * Callback reporting the list position of the item that was tapped.
 */
package com.syvotro.android.boot.reserve_shop.ui;

public interface IShopHomeItemClickListener {

    void onItemClick(int position);
}
