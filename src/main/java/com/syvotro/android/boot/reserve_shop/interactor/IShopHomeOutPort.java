/*
 * Shop home callbacks: booking availability with its time window, a food list refresh, and saving
 * the cart list.
 */
package com.syvotro.android.boot.reserve_shop.interactor;

public interface IShopHomeOutPort {

    void setCanBookingStatus(boolean canBooking, String mStartBookingTimeFormat, String mEndBookingTimeFormat);
    void foodListNotifyDataSetChange();
    void saveShopCarListData2SP();

}
