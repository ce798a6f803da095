/*
 * Receiver for BatchShopHomeUseCase; each method gets the matching relayed call.
 */
package com.syvotro.android.boot.reserve_shop.batch.interactor;

import com.syvotro.android.boot.reserve_shop.entity.ShopCarDataEntity;

public interface IBatchShopHomeOutPort {

    void foodListNotifyDataSetChange();

    void setCanBookingStatus(boolean canBooking, String startBookingTime, String endBookingTime);

    void refreshBookingChooseStatus();

    void resetBookingChooseStatus();

    /**
     * Reached through saveBatchShopCarList2SP on the input port.
     */
    void saveBatchShopCarListData2SP();

    void notifyDataChange(ShopCarDataEntity shopCarDataEntity);

    void changeDateOrDinner(String bookingDate , int applyEndTime);
}
