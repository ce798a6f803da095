/*
 * Callbacks for the sign request: startRequest first, then either the sign string or an error
 * message.
 */
package com.syvotro.android.boot.reserve_pay.payHttp;

public interface IAliPayGetSignOutputPort {
    void startRequest();

    void getAliPaySignSuccess(String sign);

    void getAliPaySignFailed(String errorMsg);

}
