/*
 * Carries four public display strings (icon, shop name, booking date, booking type) as a
 * ViewModel; the constructor assigns all four, so a null argument replaces the empty default.
 */
package com.syvotro.android.boot.reserve_order_pager.ui.adapter;

import com.syvotro.android.boot.entity.ViewModel;

public class SubmitOrderHeaderViewModel extends ViewModel {
    public String mIcon = "";
    public String mShopName = "";
    public String mBookingDate = "";
    public String mBookingType = "";

    public SubmitOrderHeaderViewModel(String icon, String shopName, String bookingDate, String bookingType) {
        mIcon = icon;
        mShopName = shopName;
        mBookingDate = bookingDate;
        mBookingType = bookingType;
    }
}
