/*
 * Plain data holder for one dinner slot's booking settings; BookingTypeEntity copies these fields
 * and turns startTime and endTime into a display range.
 */
package com.syvotro.android.boot.reserve_shop.dto;

public class BookingTypeDto {

    public double reserveStartHour;
    public double reserveEndHour;
    public int dinnerId;
    public boolean dinnerOfferEnable;
    public int shopId;
    public double dinnerPrice;
    public double dinnerOfferEndHour;
    public int reserveRule = 0;
    public String dinnerName;
    public int startTime;
    public int endTime;

}
