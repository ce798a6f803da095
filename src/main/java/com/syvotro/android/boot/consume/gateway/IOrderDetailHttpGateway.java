/*
 * Contract for loading one order's detail; the HTTP implementation returns null on failure.
 */
package com.syvotro.android.boot.consume.gateway;

import com.syvotro.android.boot.consume.entity.OrderDetailEntity;

public interface IOrderDetailHttpGateway {
    OrderDetailEntity getOrderDetail(String orderId,String supplierId);
}
