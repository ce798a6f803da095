/*
 * Callbacks reporting a payment outcome: success, or failure with a message.
 */
package com.syvotro.android.boot.alipay.interactor;

/**
 * 支付宝支付输出对象
 */
public interface AlipayPayOutputPort {

    void aliPaySuccess();

    void aliPayFailed(String msg);
}
