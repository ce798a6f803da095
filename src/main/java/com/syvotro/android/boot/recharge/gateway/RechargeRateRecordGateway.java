/*
 * Declares loading the rate list for a supplier and organisation; the HTTP version returns null on
 * failure.
 */
package com.syvotro.android.boot.recharge.gateway;

import com.syvotro.android.boot.recharge.dto.RechargeRateDto;

import java.util.List;

public interface RechargeRateRecordGateway {
    List<RechargeRateDto> toGetRechargeRate(String supplierId,String orgId);
}
