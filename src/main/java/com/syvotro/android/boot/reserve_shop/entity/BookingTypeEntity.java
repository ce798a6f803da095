/*
 * View-side form of one dinner slot, built from a BookingTypeDto, that adds a formatted time range
 * and a few flags the constructor leaves unset.
 */
package com.syvotro.android.boot.reserve_shop.entity;

import com.syvotro.android.boot.reserve_shop.dto.BookingTypeDto;
import com.syvotro.android.boot.utils.TimeUtil;

public class BookingTypeEntity {
    public boolean canBooking;
    public int dinnerId;
    public String endBookingTime;
    public String startBookingTime;
    public String dinnerName;
    public double dinnerMoney;
    public int startTime;
    public int endTime;
    public int shopId;
    public double reserveStartHour;
    public double reserveEndHour;
    public String formatTime = "";
    public boolean dinnerOfferEnable;
    public double dinnerOfferEndHour;
    public int reserveRule;
    public boolean isChoosen = false;

    /**
     * Copies the DTO field by field, with dinnerPrice landing in dinnerMoney; canBooking,
     * startBookingTime, endBookingTime and isChoosen keep their defaults.
     */
    public BookingTypeEntity(BookingTypeDto bookingTypeDto) {
        dinnerId = bookingTypeDto.dinnerId;
        dinnerName = bookingTypeDto.dinnerName;
        dinnerMoney = bookingTypeDto.dinnerPrice;
        startTime = bookingTypeDto.startTime;
        endTime = bookingTypeDto.endTime;
        shopId = bookingTypeDto.shopId;
        reserveStartHour = bookingTypeDto.reserveStartHour;
        reserveEndHour = bookingTypeDto.reserveEndHour;
        // Builds the display range by passing both raw times through TimeUtil.getHour and joining
        // the results with a hyphen, so its exact text depends on TimeUtil.
        formatTime = String.format("%s-%s", TimeUtil.getHour(bookingTypeDto.startTime), TimeUtil.getHour(bookingTypeDto.endTime));
        dinnerOfferEnable = bookingTypeDto.dinnerOfferEnable;
        dinnerOfferEndHour = bookingTypeDto.dinnerOfferEndHour;
        reserveRule = bookingTypeDto.reserveRule;
    }
}
