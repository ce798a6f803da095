/*
 * Blocking payment call. The use case reads the returned response's success flag, then its entity
 * or its error message.
 */
package com.syvotro.android.boot.reserve_pay.payHttp;

import com.syvotro.android.boot.reserve_order_pager.entity.PayResultResponse;

public interface IAccountPayRecordGateway {
    //支付接口
    public PayResultResponse payEnable(String orderId, String supplierId, String walletId, String discoountId);

}
