/*
 * Stand-in for the Baidu face SDK's entry point (a camera and face-detection device SDK, not
 * served by any registry). Own code, written from its caller StartPiece, plus what the face
 * activity needs: there is no camera here, so no face is seen until a test puts one in front of
 * the camera (setFaceInView); captureFace() then hands it back, as a passed liveness check would.
 */
package com.baidu.idl.face.platform;

import android.content.Context;
import android.graphics.Bitmap;

public class FaceSDKManager {

    private static final FaceSDKManager INSTANCE = new FaceSDKManager();

    private FaceConfig mFaceConfig = new FaceConfig();
    private boolean mInitialized;
    private Bitmap mFaceInView;

    public static FaceSDKManager getInstance() {
        return INSTANCE;
    }

    /**
     * The license id and file name are ignored and initialization always succeeds, whereas the SDK
     * checks the license.
     */
    public void initialize(Context context, String licenseId, String licenseFileName) {
        mInitialized = true;
    }

    public FaceConfig getFaceConfig() {
        return mFaceConfig;
    }

    public void setFaceConfig(FaceConfig faceConfig) {
        mFaceConfig = faceConfig;
    }

    /** The face in front of the camera (null: none). Only a test sets one. */
    public void setFaceInView(Bitmap face) {
        mFaceInView = face;
    }

    /** The best image of the face in view once the liveness actions are done; null when none. */
    public Bitmap captureFace() {
        return mInitialized ? mFaceInView : null;
    }
}
