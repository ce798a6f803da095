/*
 * Holds the outcome of a payment query: amounts as double, timestamps as long, plus a success flag
 * and error text.
 */
package com.syvotro.android.boot.reserve_order_pager.entity;

public class PayResultEntity {
    /**
     * payStatus is a String here, not an int.
     */
    public String payStatus;
    public int shopId;
    public double cashAmount;
    public double supplierReceiveAmount;
    public String orderId;
    public long payTime;
    public String orderThirdId;
    public double totalAmount;
    public long currentTime;
    public String dinnerCode;
    public double supplementAmount;
    public long expireTime;
    public double totalPayAmount;
    public String payInfo;
    public boolean success;
    public String errMsg;
}
