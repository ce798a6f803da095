/*
 * Callbacks for the order discount lookup: toStartGetOrderDiscount when it begins, then either the
 * list of coupon entities or an error message.
 */
package com.syvotro.android.boot.reserve_order_pager.intercator;

import com.syvotro.android.boot.reserve_order_pager.entity.DiscountEntity;

import java.util.List;

public interface IOrderDiscountOutputPort {
    public void getOrderDiscountSuccess(List<DiscountEntity.CouponEntity> mCouponEntitys);
    public void getOrderDiscountFailed(String errorMessage);
    public void toStartGetOrderDiscount();
}
