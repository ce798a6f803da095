/*
 * Entry point a caller uses to request an order list by content and status.
 */
package com.syvotro.android.boot.reserve_order_pager.gateway;

public interface OrderListInputPort {
    void toOrderList(String content, String status);
}
