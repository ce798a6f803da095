/*
 * Performs one blocking batch order request and returns its outcome as a CreateOrderResponse.
 */
package com.syvotro.android.boot.reserve_pay.createOrderHttp;

import com.syvotro.android.boot.reserve_order_pager.entity.CreateOrderResponse;
import com.syvotro.android.boot.reserve_pay.entity.CreateOrderData;

import java.util.List;

public interface CreateBatchOrderRecordGateway {
    CreateOrderResponse getCreateBatchOrder(List<CreateOrderData> data);
}
