/*
 * Entry point for requesting a single refund's details by id.
 */
package com.syvotro.android.boot.reserve_order_pager.gateway;

public interface RefundDetailInputPort {
    void toRefundDetail(String refundId);
}
