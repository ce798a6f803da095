/*
 * Callbacks for the detail request: start, the loaded record, or a failure message.
 */
package com.syvotro.android.boot.recharge.interactor;

import com.syvotro.android.boot.recharge.dto.RechargeListBean;

public interface RechargeDetailOutputPort {

    public void startRequest();

    public void getRechargeDetailSuccess(RechargeListBean.RechargeBean rechargeBean);

    public void getRechargeDetailFailed(String msg);

}
