/*
 * Callbacks the rate use case posts on its UI executor: startRequest before the fetch, then
 * success or failure.
 */
package com.syvotro.android.boot.recharge.gateway;

import com.syvotro.android.boot.recharge.dto.RechargeRateDto;

import java.util.List;

public interface RechargeRateOutputPort {

    public void startRequest();

    public void getRechargeRateSuccess(List<RechargeRateDto> bean);

    public void getRechargeRateFailed(String errorMessage);
}
