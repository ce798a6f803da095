/*
 * Declares a single lookup that maps an order id and an integer type to an OrderPayEntity.
 */
package com.syvotro.android.boot.reserve_order_pager.gateway;

import com.syvotro.android.boot.reserve_order_pager.entity.OrderPayEntity;

public interface IOrderPayGateway {
    OrderPayEntity toOrderPay(String orderId, int type);
}
