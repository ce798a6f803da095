/*
 * Holds the result of a payment request as public fields: a success flag with an error message,
 * order and shop ids, amounts as doubles, status and info strings, and time values as longs.
 */
package com.syvotro.android.boot.recharge.entity;

public class PayResultEntity {

    public boolean success;

    public String errMsg;

    public String orderId;

    public int shopId;

    public String orderThirdId;

    public long currentTime;

    public double totalAmount;

    public double supplementAmount;

    public double supplierReceiveAmount;

    public double totalPayAmount;

    public double cashAmount;

    public String payStatus;

    public String payInfo;

    public String dinnerCode;

    public long payTime;

    public long expireTime;

}
