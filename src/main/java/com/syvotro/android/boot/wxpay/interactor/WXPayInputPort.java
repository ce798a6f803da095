/*
 * Registry of pay result listeners, plus the call that hands one result code to them.
 */
package com.syvotro.android.boot.wxpay.interactor;

public interface WXPayInputPort {
    void wxpayResult(int errCode);
    void addOutputPort(WXPayOutputPort outputPort);
    void removeOutputPort(WXPayOutputPort outputPort);
}
