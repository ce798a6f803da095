/*
 * Requests the next page of cameras matching the given filters.
 */
package com.syvotro.android.boot.kitchen_stove.interactor;

public interface IHikCameraListInputPort {

    void getHikCameraList( int cameraStatus,String cameraName ,String supplierId, String supplierUserId);

}
