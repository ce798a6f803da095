/*
 * Maps the use case's three output calls one-to-one onto the view, putting endRequest in front of
 * each result.
 */
package com.syvotro.android.boot.child.ui;

import com.syvotro.android.boot.child.interactor.IUpdateFaceImageUrlOutputPort;

/**
 * Ends the loading state before either result, since a success may close the view.
 */
public class UpdateFaceImageUrlPresenter implements IUpdateFaceImageUrlOutputPort {

    private IUpdateFaceImageUrlView view;

    public UpdateFaceImageUrlPresenter(IUpdateFaceImageUrlView view) {
        this.view = view;
    }

    @Override
    public void startRequest() {
        view.startRequest();
    }

    @Override
    public void uploadSuccess() {
        view.endRequest();
        view.updateImageSuccess();
    }

    @Override
    public void uploadFailed(String errMsg) {
        view.endRequest();
        // The error text is passed on unchanged, null included.
        view.updateImageFailed(errMsg);
    }
}
