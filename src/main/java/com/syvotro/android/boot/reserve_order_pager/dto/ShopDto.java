/*
 * Holds a shop's id, name, picture URL and directory, and is a ViewModel subtype.
 */
package com.syvotro.android.boot.reserve_order_pager.dto;

import com.syvotro.android.boot.entity.ViewModel;

public class ShopDto extends ViewModel {

    public int shopId;
    public String shopName;
    public String picUrl;
    public String directory;
}
