/*
 * Starts paying a single order by id with a pay method code.
 */
package com.syvotro.android.boot.reserve_order_pager.intercator;

public interface IOrderPayInputPort {
    void startOrderpay(String orderId, int payMethod);
}
