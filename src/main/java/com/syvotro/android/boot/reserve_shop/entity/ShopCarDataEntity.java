/*
 * Serializable snapshot of a cart: the shop, booking date and slot, dinner charge, packing fee and
 * the chosen foods. copyEntity copies each food through that food's own copyEntity, so one cart's
 * quantities can be edited without changing another's.
 */
package com.syvotro.android.boot.reserve_shop.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopCarDataEntity implements Serializable {
    public int shopId = 0;
    public double order_amount = 0;
    public String bookingDate = "";
    public String bookingType = "";
    public String startBookingTimeFormat = "";
    public String endBookingTimeFormat = "";
    public int startBooingTime = 0;
    public int endBookingTime = 0;
    public int dinnerTypeId = 0;
    public String dinnerTypeName = "";
    public double dinnerMomey = 0;
    public int packFee = 0;
    public List<ZysFoodVoListEntity> dataList = new ArrayList<>();

    /**
     * Numbers and Strings are assigned directly, since Strings cannot change; each food in
     * dataList is duplicated through ZysFoodVoListEntity.copyEntity, so the copy's spec counts
     * change independently.
     */
    public ShopCarDataEntity copyEntity() {
        ShopCarDataEntity entity = new ShopCarDataEntity();
        entity.shopId = this.shopId;
        entity.order_amount = this.order_amount;
        entity.bookingDate = this.bookingDate;
        entity.bookingType = this.bookingType;
        entity.startBookingTimeFormat = this.startBookingTimeFormat;
        entity.endBookingTimeFormat = this.endBookingTimeFormat;
        entity.startBooingTime = this.startBooingTime;
        entity.endBookingTime = this.endBookingTime;
        entity.dinnerTypeId = this.dinnerTypeId;
        entity.dinnerTypeName = this.dinnerTypeName;
        entity.dinnerMomey = this.dinnerMomey;
        entity.packFee = this.packFee;
        // The size check only skips an empty loop; dataList is dereferenced here, so it must be
        // non-null when copying.
        if (this.dataList.size() > 0) {
            for (ZysFoodVoListEntity dataList : this.dataList) {
                entity.dataList.add(dataList.copyEntity());
            }
        }
        return entity;
    }

}
