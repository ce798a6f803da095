/*
 * Stand-in for the Hikvision video player's status callback (device SDK, not served by any
 * registry). Own code, written from its implementer KitchenCameraListPager.
 */
package com.hikvision.open.hikvideoplayer;

import android.support.annotation.NonNull;

public interface HikVideoPlayerCallback {

    enum Status {
        SUCCESS,
        FAILED,
        EXCEPTION
    }

    void onPlayerStatus(@NonNull Status status, int errorCode);
}
