/*
 * Stand-in for the Hikvision video player factory (device SDK, not served by any registry).
 * Own code, written from its callers MainPiece and KitchenCameraListPager. This machine has no
 * camera stream decoder: every real-time play fails, and getLastError() then gives ERROR_NO_DECODER.
 */
package com.hikvision.open.hikvideoplayer;

import android.graphics.SurfaceTexture;

public class HikVideoPlayerFactory {

    /** Error code of a play that no decoder can run. */
    public static final int ERROR_NO_DECODER = 0x10;

    public static void initLib(String appKey, boolean printLog) {
        // Nothing to load: there is no native player library.
    }

    public static HikVideoPlayer provideHikVideoPlayer() {
        return new HikVideoPlayer() {
            private int mLastError;

            @Override
            public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
            }

            @Override
            public boolean startRealPlay(String url, HikVideoPlayerCallback callback) {
                mLastError = ERROR_NO_DECODER;
                return false;
            }

            @Override
            public boolean stopPlay() {
                return true;
            }

            @Override
            public int getLastError() {
                return mLastError;
            }
        };
    }
}
