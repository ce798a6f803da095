/*
 * Input boundary for loading the detail of one recharge record.
 */
package com.syvotro.android.boot.recharge.interactor;

public interface RechargeDetailInputPort {

    public void toRechargeDetail(String orderNo,String rechargeNo);
}
