/*
 * Input boundary for loading a list of recharge records.
 */
package com.syvotro.android.boot.recharge.interactor;

public interface RechargeListInputPort {


    public void toRechargeList(String orderNo);
}
