/*
 * Lookup callbacks: a start notice, then either success with the app id or failure.
 */
package com.syvotro.android.boot.wxpay.interactor;

public interface WXPayConfigOutputPort {
    void toStartGetWXPayConfig();
    void getWXPayConfigSuccess(String wxAppId);
    void getWXPayConfigFailed();
}
