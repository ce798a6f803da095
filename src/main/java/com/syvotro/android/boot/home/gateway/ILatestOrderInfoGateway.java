/*
 * Fetches the latest order rows for a supplier and user as a response object.
 */
package com.syvotro.android.boot.home.gateway;

import com.syvotro.android.boot.home.entity.LatestOrderInfoResponse;

public interface ILatestOrderInfoGateway {
    LatestOrderInfoResponse getLatestOrderInfo(String supplierId, String supplierUserId);
}
