/*
 * Fetches a supplier's withhold settings; an implementation may return null on failure.
 */
package com.syvotro.android.boot.get_withhold_config.gateway;

import com.syvotro.android.boot.get_withhold_config.dto.WithholdConfigDto;

public interface GetWithholdConfigGateway {

    WithholdConfigDto getWithholdConfig(String supplierId);

}
