/*
 * Receives the outcome of a batch order request, plus a notice when one starts.
 */
package com.syvotro.android.boot.reserve_pay.createOrderHttp;

import com.syvotro.android.boot.reserve_order_pager.entity.CreateOrderEntity;

public interface CreateBatchOrderOutputPort {

    void getCreateBatchOrderSuccess(CreateOrderEntity entity);

    void getCreateBatchOrderFailed(String message);

    void startRequest();
}
