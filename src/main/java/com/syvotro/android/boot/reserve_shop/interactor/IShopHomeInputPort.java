/*
 * Registry of IShopHomeOutPort listeners. The three action methods mirror the listener's methods,
 * so an implementation can forward each call to every registered listener.
 */
package com.syvotro.android.boot.reserve_shop.interactor;

public interface IShopHomeInputPort {
    void addOutPort(IShopHomeOutPort mOutPort);
    void removeOutPort(IShopHomeOutPort mOutPort);
    void removeAllOutPort();

    void refreshCanBookingStatus(boolean canBooking, String mStartBookingTimeFormat, String mEndBookingTimeFormat);
    void foodListNotifyDataChange();
    void saveShopCarList2SP();
}
