/*
 * Holds a configured channel and its fee rate; both are boxed values and can be null.
 */
package com.syvotro.android.boot.recharge.dto;

public class RechargeRateDto {
    /**
     * 配置渠道
     */
    public Integer configChannel;
    /**
     * 费率
     */
    public Double feeRate;
}
