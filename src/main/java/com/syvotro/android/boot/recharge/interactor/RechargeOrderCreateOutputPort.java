/*
 * Callbacks for order creation: start, the created record, or a failure message.
 */
package com.syvotro.android.boot.recharge.interactor;

import com.syvotro.android.boot.recharge.dto.RechargeListBean;

public interface RechargeOrderCreateOutputPort {

    public void startRequest();

    public void createRechargeOrderSuccess(RechargeListBean.RechargeBean rechargeBean);

    public void createRechargeOrderFailed(String msg);

}
