/*
 * Describes a meal type. Boxed fields stay null when absent, but refundStartHour is a primitive
 * double that defaults to 0.0. The hour limits use BigDecimal, while startTime and endTime are
 * Integer.
 */
package com.syvotro.android.boot.reserve_order_pager.dto;

import java.math.BigDecimal;

public class ZysDinnerTypeDto {

    public Integer dinnerId;
    public Integer endTime;
    public Boolean dinnerOfferEnable;
    public String dinnerName;
    public BigDecimal reserveStartHour;
    public BigDecimal reserveEndHour;
    public Boolean reserveEnable;
    public Integer startTime;
    public Integer dinnerPrice;
    public Boolean refundEnable;
    public String description;
    public BigDecimal dinnerOfferEndHour;
    public double refundStartHour;
    public Integer shopId;
    public Short sortNum;
    public Boolean dinnerStatus;
}
