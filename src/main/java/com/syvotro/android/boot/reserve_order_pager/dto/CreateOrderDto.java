/*
 * Holds the result of creating an order. The Object-typed fields accept any value type, while int,
 * long and boolean fields read as 0 or false when never set.
 */
package com.syvotro.android.boot.reserve_order_pager.dto;

public class CreateOrderDto {

    public Object orderThirdId;
    public String orderId;
    public Object payStatus;
    public Object supplementAmount;
    public int shopId;
    public long currentTime;
    public int totalAmount;
    public Object payInfo;
    public String dinnerCode;
    public Object payTime;
    public int totalPayAmount;
    public Object cashAmount;
    public long expireTime;
    public Object errMsg;
    public boolean success;
    public Object supplierReceiveAmount;
}
