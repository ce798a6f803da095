/*
 * Callbacks a camera screen implements for three requests: the paged camera list, one camera's
 * viewing allowance and the count of running cameras. Each request has its own success and failure
 * method.
 */
package com.syvotro.android.boot.kitchen_stove.interactor;

import com.syvotro.android.boot.kitchen_stove.entity.HikCameraAuthResponse;
import com.syvotro.android.boot.kitchen_stove.entity.HikCameraCountResponse;
import com.syvotro.android.boot.kitchen_stove.entity.HikCameraEntity;

import java.util.List;

public interface IHikCameraListOutputPort {

    void startRequest();

    void endRequest();

    void getHikCameraListSuccess(List<HikCameraEntity> list, int currentPage);

    void getHikCameraListFailed(String errorMsg);

    void isLasePage();

    void startAuthRequest();

    /**
     * The camera that was asked about comes back with its allowance, so the receiver knows which
     * camera the answer is for.
     */
    void getHikCameraAuthSuccess(HikCameraAuthResponse cameraAuthResponse, HikCameraEntity cameraEntity);

    void getHikCameraAuthFailed(String errorMsg);

    void getHikCameraCountSuccess(HikCameraCountResponse cameraCountResponse);

    void getHikCameraCountFailed(String errorMsg);
}
