/*
 * Driven by UploadFaceImagePresenter: endRequest comes before the success calls but after
 * uploadFaceImageFailed.
 */
package com.syvotro.android.boot.child.ui;

/**
 * View callbacks for uploading a face picture; imageUrl comes before uploadFaceImageSuccess.
 */
public interface IUploadFaceImageView {
    void startRequest();

    void endRequest();

    void imageUrl(String url);

    void uploadFaceImageSuccess(String path);

    void uploadFaceImageFailed(String errMsg);
}
