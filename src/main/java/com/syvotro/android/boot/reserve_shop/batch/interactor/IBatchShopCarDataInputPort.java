/*
 * Contract for the batch cart store. It covers registering change listeners, editing the food
 * list, and reading or writing order amount, booking date and type, shop and dinner info, and the
 * change-dinner flag. BatchShopCarDataUseCase implements it. There, only the food-list methods
 * notify listeners; the field setters do not.
 */
package com.syvotro.android.boot.reserve_shop.batch.interactor;

import com.syvotro.android.boot.reserve_shop.entity.ShopCarDataEntity;
import com.syvotro.android.boot.reserve_shop.entity.ZysFoodVoListEntity;

import java.util.List;

public interface IBatchShopCarDataInputPort {

    public void addShopCarOutputPort(IBatchShopCarDataOutputPort outputPort);

    public void removeShopCarOutputPort(IBatchShopCarDataOutputPort outputPort);

    public void removeAllShopCarOutputPort();

    /**
     * The implementation skips a non-package food already in the cart with the same food, first
     * spec and food type.
     */
    public void addFood(ZysFoodVoListEntity food);

    public void addFoodList(List<ZysFoodVoListEntity> food);

    public void removeFood(ZysFoodVoListEntity food);

    /**
     * Prunes entries whose count is 0 and notifies.
     */
    public void updateFoodList();

    /**
     * The implementation zeroes the first spec count on each entry before clearing.
     */
    public void removeAllFood();

    public void isChangeDinner(boolean isChangeDinner);

    public boolean getIsChangeDinner();

    public void updateOrderAmount(double amount);

    /**
     * The implementation returns its live entity.
     */
    public ShopCarDataEntity getShopCarDataEntity();

    public double getOrderAmount();

    public void updateBookingDate(String bookingDate);

    public String getBookingDate();

    public void updateBookingType(String type);

    public String getBookingType();

    /**
     * Argument order is shop, start and end times as ints, then their formatted strings, pack fee,
     * and dinner type id and name.
     */
    public void updateShopInfo(int shopId, int bookingStartTime,int bookingEndTime, String formatStartBookingTime, String formatEndBookingTime, int pack_fee, int dinnerTypeId, String dinnerTypeName);

    public String getStartBookingTimeFormat();

    public String getEndBooingTimeFormat();

    public int getStartBookingTime();

    public int getEndBooingTime();

    public int getPackFee();

    public int getShopId();

    public int getDinnerTypeId();

    public String getDinnerTypeName();

    public List<ZysFoodVoListEntity> getShopCarList();

    /**
     * Sends the given entity to the listeners without storing it.
     */
    public void notifyShopCarDataEntity(ShopCarDataEntity shopCarDataEntity);

}
