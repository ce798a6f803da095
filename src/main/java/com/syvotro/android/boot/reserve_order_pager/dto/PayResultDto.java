/*
 * Holds a payment result. Unlike CreateOrderDto, which uses the same field names, amounts here are
 * double and payTime, orderThirdId, payStatus, payInfo and errMsg have concrete types, so values
 * don't transfer between the two without conversion.
 */
package com.syvotro.android.boot.reserve_order_pager.dto;

public class PayResultDto {

    public String orderThirdId;
    public String orderId;
    public String payStatus;
    public double supplementAmount;
    public int shopId;
    public long currentTime;
    public double totalAmount;
    public String payInfo;
    public String dinnerCode;
    public long payTime;
    public double totalPayAmount;
    public double cashAmount;
    public long expireTime;
    public String errMsg;
    public boolean success;
    public double supplierReceiveAmount;

}
