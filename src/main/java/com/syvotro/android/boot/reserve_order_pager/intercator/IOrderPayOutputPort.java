/*
 * Callbacks for a single-order payment: toStartOrderPay when it begins, then success with the
 * payment entity or a failure without a message.
 */
package com.syvotro.android.boot.reserve_order_pager.intercator;

import com.syvotro.android.boot.reserve_order_pager.entity.OrderPayEntity;

public interface IOrderPayOutputPort {
    public void orderPaySuccess(OrderPayEntity orderPayEntity);
    public void orderPayFailed();
    public void toStartOrderPay();
}
