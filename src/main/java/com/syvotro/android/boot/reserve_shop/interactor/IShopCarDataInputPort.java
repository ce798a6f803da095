/*
 * Contract for a cart store. It holds the chosen foods, the current shop and dinner-type settings,
 * the booking type and date, and the order amount. It also keeps a set of IShopCarDataOutputPort
 * listeners that are added and removed through it. No implementation appears here, so when
 * listeners are notified, and with what data, depends on the implementing class.
 */
package com.syvotro.android.boot.reserve_shop.interactor;

import com.syvotro.android.boot.reserve_shop.entity.ZysFoodVoListEntity;

import java.util.List;

public interface IShopCarDataInputPort {
    void addShopCarOutputPort(IShopCarDataOutputPort mPort);
    void removeShopCarOutputPort(IShopCarDataOutputPort mPort);
    void removeAllShopCarOutputPort();


    void updateFoodList();
    void addFood(ZysFoodVoListEntity zysFoodVoListEntity);
    void removeFood(ZysFoodVoListEntity zysFoodVoListEntity);
    void removeAllFood();

    void updateOrderAmount(double orderAmount);

    List<ZysFoodVoListEntity> getShopCarList();

    /**
     * Sets all shop and dinner-type values in one call. Strings and ints are interleaved, and the
     * end time format comes before the end time int, so callers must match positions exactly.
     */
    void updateShopInfo(
            int shopId,
            int dinnerTypeId,
            int startBookingTime,
            String startBookingTimeFormat,
            String endBooingTimeFormat,
            int endBooingTime,
            int packFee,
            String dinnerTypeName,
            double dinnerMoney,
            boolean useCoupon
    );


    int getShopId();
    int getStartBookingTime();
    String getStartBookingTimeFormat();

    String getEndBooingTimeFormat();
    int getEndBooingTime();
    int getPackFee();
    String getDinnerTypeName();
    int getDinnerTypeId();
    double getDinnerMoney();
    /**
     * Order amount is a double, set separately through updateOrderAmount rather than through
     * updateShopInfo.
     */
    double getOrderAmount();

    void updateBookingType(String bookingType);

    String getBookingDate();
    void updateBookingDate(String bookingDate);

    String getBookingType();

}
