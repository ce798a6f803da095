/*
 * Called by the recharge-config use case: startRequesting first, then succeed or failed.
 */
package com.syvotro.android.boot.get_recharge_config.interactor;

public interface GetRechargeConfigOutputPort {

    void startRequesting();

    /**
     * 获取配置成功
     */
    void succeed(String[] channelList);

    /**获取配置失败
     * @param message
     */
    void failed(String message);

}
