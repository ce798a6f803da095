/*
 * Fetches the seven-day amount statistics for a supplier and user as a response object.
 */
package com.syvotro.android.boot.home.gateway;

import com.syvotro.android.boot.home.entity.SevenDaysAmountResponse;

public interface ISevenDaysAmountStatisticsGateway {

    SevenDaysAmountResponse getSevenDaysAmount(String supplierId, String supplierUserId);

}
