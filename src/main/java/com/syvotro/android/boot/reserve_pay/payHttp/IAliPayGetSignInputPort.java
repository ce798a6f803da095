/*
 * Starts fetching an Alipay sign. The outcome arrives later through IAliPayGetSignOutputPort.
 */
package com.syvotro.android.boot.reserve_pay.payHttp;

public interface IAliPayGetSignInputPort {
    //支付接口
    public void getAlipaySign(String orderId, String supplierId, String walletId,String discountId);

}
