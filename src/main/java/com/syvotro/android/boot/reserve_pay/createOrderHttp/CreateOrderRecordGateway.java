/*
 * Performs one blocking order request and returns a CreateOrderResponse describing success or
 * failure.
 */
package com.syvotro.android.boot.reserve_pay.createOrderHttp;

import com.syvotro.android.boot.reserve_order_pager.entity.CreateOrderResponse;
import com.syvotro.android.boot.reserve_pay.entity.CreateOrderData;

public interface CreateOrderRecordGateway {
    CreateOrderResponse getCreateOrder(CreateOrderData data);
}
