/*
 * Synchronous lookup of a WeChat app id by supplier, called off the UI thread.
 */
package com.syvotro.android.boot.wxpay.gateway;

public interface WXPayConfigGateway {
    String toGetWXPayConfig(String supplierId);
}
