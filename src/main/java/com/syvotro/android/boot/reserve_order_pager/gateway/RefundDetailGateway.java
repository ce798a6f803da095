/*
 * Synchronous lookup of a refund's details by its refund id.
 */
package com.syvotro.android.boot.reserve_order_pager.gateway;

import com.syvotro.android.boot.reserve_order_pager.entity.RefundInfoEntity;

public interface RefundDetailGateway {
    RefundInfoEntity toRefundDetailRequest(String refundId);
}
