/*
 * Declares the synchronous call that fetches the recharge channels allowed for one supplier user.
 */
package com.syvotro.android.boot.get_recharge_config.gateway;

import com.syvotro.android.boot.get_recharge_config.interactor.GetRechargeConfigResponse;

public interface GetRechargeConfigGateway {

    /**
     * 请求获取充值方式
     *
     * @param supplierId
     * @param supplierUserId
     * @return
     */
    GetRechargeConfigResponse getRechargeConfig(String supplierId,String supplierUserId);
}
