/*
 * Starts cancelling one order by its id.
 */
package com.syvotro.android.boot.reserve_order_pager.intercator;

public interface IOrderCancelInputPort {
    void startOrderCancel(String orderId);
}
