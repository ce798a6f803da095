/*
 * The single callback through which a registered screen receives the captured picture.
 */
package com.syvotro.android.boot.face.interactor;

import android.graphics.Bitmap;

/**
 * A screen that wants the face picture taken by FaceLivenessExpActivity.
 */
public interface FaceCollectOutputPort {
    void faceCollectSuccess(Bitmap bitmap);
}
