/*
 * Contract for cancelling an order by its id, with the outcome returned as a boolean.
 */
package com.syvotro.android.boot.reserve_order_pager.gateway;

public interface IOrderCancelGateway {

    boolean toOrderCancel(String orderId);
}
