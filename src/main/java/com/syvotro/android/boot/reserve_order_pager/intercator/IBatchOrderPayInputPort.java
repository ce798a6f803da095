/*
 * Starts paying several orders at once, passed as one orderIds string, with a pay method code.
 */
package com.syvotro.android.boot.reserve_order_pager.intercator;

public interface IBatchOrderPayInputPort {
    void startBatchOrderpay(String orderIds, int payMethod);
}
