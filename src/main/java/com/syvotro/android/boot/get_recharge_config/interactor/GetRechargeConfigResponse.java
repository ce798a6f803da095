/*
 * Result of one recharge-config request; channelList starts as an empty array, so it is not null.
 */
package com.syvotro.android.boot.get_recharge_config.interactor;

public class GetRechargeConfigResponse {

    public boolean success;
    public String errorMessage;
    /**
     * 获取充值渠道列表
     */
    public String[] channelList = new String[]{};

}
