/*
 * Declares the single call that starts creating several orders in one request.
 */
package com.syvotro.android.boot.reserve_pay.createOrderHttp;

import com.syvotro.android.boot.reserve_pay.entity.CreateOrderData;

import java.util.List;

public interface CreatBatchOrderInputPort {
    void getCreateBatchOrder(List<CreateOrderData> data);
}
