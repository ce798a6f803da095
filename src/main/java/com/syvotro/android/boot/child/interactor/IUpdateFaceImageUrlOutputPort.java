/*
 * UpdateFaceImageUrlPresenter implements this and maps both results onto the view.
 */
package com.syvotro.android.boot.child.interactor;

/**
 * startRequest is posted first, then exactly one of success or failed.
 */
public interface IUpdateFaceImageUrlOutputPort {
    void startRequest();
    void uploadSuccess();
    void uploadFailed(String errMsg);
}
