/*
 * Callbacks for a refund request: a start signal, then the created refund info or an error
 * message.
 */
package com.syvotro.android.boot.reserve_order_pager.gateway;

import com.syvotro.android.boot.reserve_order_pager.entity.RefundInfoEntity;

public interface RefundCreateOutputPort {
    void startRequest();

    void refundRequestSuccess(RefundInfoEntity refundInfoEntity);

    void refundRequestFailed(String errorMessage);
}
