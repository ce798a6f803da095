/*
 * Callbacks for an account payment: startRequest first, then either a success carrying the result
 * entity or a failure carrying a message.
 */
package com.syvotro.android.boot.reserve_pay.payHttp;

import com.syvotro.android.boot.reserve_order_pager.entity.PayResultEntity;

public interface IAccountPayOutputPort {
    void startRequest();

    void accountPaySuccess(PayResultEntity r);

    void payFailed(String errorMsg);

}
