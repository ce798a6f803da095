/*
 * Entry point for requesting rate data; results arrive through RechargeRateOutputPort.
 */
package com.syvotro.android.boot.recharge.gateway;

public interface RechargeRateInputPort {
    void toRechargeRate(String supplierId,String orgId);
}
