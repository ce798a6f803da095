/*
 * Contract for fetching the coupon entries for one order, looked up by its order id.
 */
package com.syvotro.android.boot.reserve_order_pager.gateway;

import com.syvotro.android.boot.reserve_order_pager.entity.DiscountEntity;

import java.util.List;

public interface IOrderDiscountGateway {

    List<DiscountEntity.CouponEntity> toGetOrderDiscount(String orderId);
}
