/*
 * Blocking call that returns the sign string. The use case treats a null or empty result as
 * failure.
 */
package com.syvotro.android.boot.reserve_pay.payHttp;

public interface IAliPayGetSignGateway {
    //获取预约账户支付宝支付所需的签名信息接口
    public String getAliPaySign(String orderId, String supplierId, String walletId,String discountId);

}
