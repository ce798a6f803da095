/*
 * Input boundary for creating a recharge order.
 */
package com.syvotro.android.boot.recharge.interactor;

public interface RechargeOrderCreateInputPort {


    public void toRechargeOrderCreate(String orderNo);
}
