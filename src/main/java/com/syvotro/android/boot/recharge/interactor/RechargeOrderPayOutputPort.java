/*
 * Callbacks for the payment-info request: start, the pay entity, or a failure message.
 */
package com.syvotro.android.boot.recharge.interactor;

import com.syvotro.android.boot.recharge.entity.OrderPayEntity;

public interface RechargeOrderPayOutputPort {

    public void startRequest();

    public void getRechargePayInfoSuccess(OrderPayEntity payEntity);

    public void getRechargePayInfoFailed(String msg);

}
