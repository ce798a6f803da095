/*
 * Synchronous refund submission for an order, returning the created refund's info from the amount,
 * reason and user details.
 */
package com.syvotro.android.boot.reserve_order_pager.gateway;

import com.syvotro.android.boot.reserve_order_pager.entity.RefundInfoEntity;

public interface RefundCreateGateway {
    RefundInfoEntity toRefundRequest(String orderId, String amount, String reason, String userId, String userName);
}
