/*
 * Entry point for starting an account payment. Results come back through IAccountPayOutputPort,
 * not as a return value.
 */
package com.syvotro.android.boot.reserve_pay.payHttp;

public interface IAccountPayInputPort {
    //支付接口
    public void payEnable(String orderId, String supplierId, String walletId, String discountId);

}
