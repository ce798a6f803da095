/*
 * Listener that receives a WeChat pay result code.
 */
package com.syvotro.android.boot.wxpay.interactor;

public interface WXPayOutputPort {
    void wxpayResult(int errCode);
}
