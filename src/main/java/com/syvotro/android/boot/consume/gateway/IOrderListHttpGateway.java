/*
 * Contract for loading one page of orders for a supplier and a buyer.
 */
package com.syvotro.android.boot.consume.gateway;

import com.syvotro.android.boot.consume.entity.OrderListResponse;

public interface IOrderListHttpGateway {
    OrderListResponse getOrderList(String pageNum, String supplierId, String buyerId);
}
