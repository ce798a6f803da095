/*
 * Entry point that starts an asynchronous lookup of the WeChat pay config for a supplier.
 */
package com.syvotro.android.boot.wxpay.interactor;

public interface WXPayConfigInputPort {
    void startGetWXPayConfig(String supplierId);
}
