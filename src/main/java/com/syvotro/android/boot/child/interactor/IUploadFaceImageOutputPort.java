/*
 * Implemented by UploadFaceImagePresenter; success carries the whole reply so the presenter can
 * pass on url and path.
 */
package com.syvotro.android.boot.child.interactor;

import com.syvotro.android.boot.child.entity.UploadZolozPicResponse;

/**
 * startRequest is posted first, then exactly one of success or failed.
 */
public interface IUploadFaceImageOutputPort {
    void startRequest();
    void uploadSuccess(UploadZolozPicResponse response);
    void uploadFailed(String errMsg);
}
