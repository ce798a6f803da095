/*
 * Declares the call that starts creating one order.
 */
package com.syvotro.android.boot.reserve_pay.createOrderHttp;

import com.syvotro.android.boot.reserve_pay.entity.CreateOrderData;

public interface CreatOrderInputPort {
    void getCreateOrder(CreateOrderData data);
}
