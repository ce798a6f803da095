/*
 * Callbacks for a refund-detail request: a start signal, then the found refund info or an error
 * message.
 */
package com.syvotro.android.boot.reserve_order_pager.gateway;

import com.syvotro.android.boot.reserve_order_pager.entity.RefundInfoEntity;

public interface RefundDetailOutputPort {
    void startRequest();

    void getRefundDetailSuccess(RefundInfoEntity refundInfoEntity);

    void getRefundDetailFailed(String errorMessage);
}
