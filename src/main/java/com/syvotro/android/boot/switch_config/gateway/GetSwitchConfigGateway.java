/*
 * Fetches the switch config of a supplier code; callers must treat null as a failed fetch.
 */
package com.syvotro.android.boot.switch_config.gateway;

import com.syvotro.android.boot.switch_config.dto.SwitchConfigDto;

public interface GetSwitchConfigGateway {
    /**
     * Returns null on failure.
     */
    SwitchConfigDto getSwitchConfig(String supplierCode);
}
