/*
 * Receives the outcome of a single order request and a notice when it starts.
 */
package com.syvotro.android.boot.reserve_pay.createOrderHttp;

import com.syvotro.android.boot.reserve_order_pager.entity.CreateOrderEntity;

public interface CreateOrderOutputPort {

    void getCreateOrderSuccess(CreateOrderEntity entity);

    void getCreateOrderFailed(String message);

    void startRequest();
}
