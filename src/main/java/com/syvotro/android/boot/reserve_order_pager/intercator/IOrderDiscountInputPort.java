/*
 * Starts loading the coupons available for one order.
 */
package com.syvotro.android.boot.reserve_order_pager.intercator;

public interface IOrderDiscountInputPort {

    void startGetOrderDiscount(String orderId);
}
