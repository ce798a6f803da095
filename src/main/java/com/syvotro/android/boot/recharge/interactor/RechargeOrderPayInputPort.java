/*
 * Input boundary for requesting payment info for an order and a channel.
 */
package com.syvotro.android.boot.recharge.interactor;

public interface RechargeOrderPayInputPort {


    public void toGetRechargePayInfo(String orderNo,int channelId);
}
