/*
 * Home-screen commands, each relayed unchanged to every registered IBatchShopHomeOutPort on the
 * caller's thread.
 */
package com.syvotro.android.boot.reserve_shop.batch.interactor;

import com.syvotro.android.boot.reserve_shop.entity.ShopCarDataEntity;

public interface IBatchShopHomeInputPort {

    void addOutPort(IBatchShopHomeOutPort outPort);

    void removeOutPort(IBatchShopHomeOutPort outPort);

    void removeAllOutPort();

    void foodListNotifyDataChange();

    /**
     * Relayed as setCanBookingStatus on each out-port.
     */
    void refreshCanBookingStatus(boolean canBooking, String startBookingTime, String endBookingTime);

    void refreshBookingChooseStatus();

    void resetBookingChooseStatus();

    void saveBatchShopCarList2SP();

    void notifyDataChange(ShopCarDataEntity shopCarDataEntity);

    void changeDateOrDinner(String bookingDate , int applyEndTime);
}
