/*
 * Contract for paying several orders in one call, returning an OrderPayEntity.
 */
package com.syvotro.android.boot.reserve_order_pager.gateway;

import com.syvotro.android.boot.reserve_order_pager.entity.OrderPayEntity;

public interface IBatchOrderPayGateway {

    OrderPayEntity toBatchOrderPay(String idList, int payType);
}
