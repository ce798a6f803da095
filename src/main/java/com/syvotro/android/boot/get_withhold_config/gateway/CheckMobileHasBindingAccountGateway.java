/*
 * Looks up whether a supplier already has withhold agreements bound, and returns the bound users.
 */
package com.syvotro.android.boot.get_withhold_config.gateway;

import com.syvotro.android.boot.get_withhold_config.dto.CheckConfigDto;

public interface CheckMobileHasBindingAccountGateway {
    /**
     * 查询是否已有代扣签约绑定
     *
     * @param supplierId
     */
    CheckConfigDto check(String supplierId);
}
