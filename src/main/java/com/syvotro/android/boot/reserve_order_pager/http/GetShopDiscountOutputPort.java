/*
 * Callbacks for the discount and pay-channel requests: startRequest and finishRequest mark the
 * loading state, and each request has its own success and failure pair.
 */
package com.syvotro.android.boot.reserve_order_pager.http;

import com.syvotro.android.boot.reserve_order_pager.entity.PayChannelListEntity;
import com.syvotro.android.boot.reserve_order_pager.entity.UserDiscoutAmountEntity;

public interface GetShopDiscountOutputPort {
    void getShopDiscountSuccess(UserDiscoutAmountEntity userDiscoutAmountEntity);//获取优惠金额成功
    void getShopDiscountFailed(String errorMessage);//获取优惠金额失败
    void getPayChannelListSuccess(PayChannelListEntity payChannelListEntity);
    void getPayChannelListFailed(String errorMessage);
    void startRequest();//开始请求
    void finishRequest();//请求结束
}
