/*
 * Screen-side callbacks the presenter uses to show recharge channels or an error.
 */
package com.syvotro.android.boot.get_recharge_config.ui;

public interface GetRechargeConfigView {

    /**
     * 展示错误信息
     *
     * @param message 错误信息
     */
    void showErrorMessage(String message);

    void getRechargeConfigSucceed(String[] channelList);

}
