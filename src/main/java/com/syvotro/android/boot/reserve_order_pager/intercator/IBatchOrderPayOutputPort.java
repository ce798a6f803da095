/*
 * Callbacks for a batch payment: toStartBatchOrderPay when it begins, then success with the
 * payment entity or a failure without detail.
 */
package com.syvotro.android.boot.reserve_order_pager.intercator;

import com.syvotro.android.boot.reserve_order_pager.entity.OrderPayEntity;

public interface IBatchOrderPayOutputPort {
    public void batchOrderPaySuccess(OrderPayEntity orderPayEntity);
    public void batchOrderPayFailed();
    public void toStartBatchOrderPay();
}
