/*
 * Entry point for requesting a refund on an order with an amount, a reason and a user.
 */
package com.syvotro.android.boot.reserve_order_pager.gateway;

public interface RefundCreateInputPort {
    void toRefundCreate(String orderId, String amount, String reason, String userId, String userName);
}
