/*
 * Fetches one page of cameras filtered by status and supplier, as a single response object.
 */
package com.syvotro.android.boot.kitchen_stove.gateway;

import com.syvotro.android.boot.kitchen_stove.entity.HikCameraListResponse;

public interface IHikCameraListHttpGateway {

    HikCameraListResponse getHikCameraList(int pageNum, int cameraStatus, String cameraName, int limit, String supplierId, String supplierUserId);

}
