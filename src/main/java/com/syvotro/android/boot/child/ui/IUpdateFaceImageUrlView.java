/*
 * UpdateFaceImageUrlPresenter calls endRequest before either result call.
 */
package com.syvotro.android.boot.child.ui;

public interface IUpdateFaceImageUrlView {
    void startRequest();

    void endRequest();

    void updateImageSuccess();

    void updateImageFailed(String errMsg);
}
