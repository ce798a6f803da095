/*
 * What the capture screen talks to: screens sign up and drop out with add and remove, and
 * faceCollectSuccess fans each picture out to them.
 */
package com.syvotro.android.boot.face.interactor;

import android.graphics.Bitmap;

public interface FaceCollectInputPort {
    void addOutputPort(FaceCollectOutputPort outputPort);

    void removeOutputPort(FaceCollectOutputPort outputPort);

    /**
     * Hands a captured face picture to every registered screen.
     */
    void faceCollectSuccess(Bitmap bitmap);
}
