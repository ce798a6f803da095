/*
 * Starts two requests: a user's shop discount for a given amount, and the list of payment
 * channels.
 */
package com.syvotro.android.boot.reserve_order_pager.http;

public interface GetShopDiscountInputPort {
    void getShopDiscount(String userId, String shopId, String supplierId, String totalAmount);//获取用户优惠
    void getPayChannelList(String supplierId,String userId,String shopId);
}
