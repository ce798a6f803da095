/*
 * Turns the upload reply into view calls: endRequest, then url, then path on success; on failure,
 * the error text and then endRequest.
 */
package com.syvotro.android.boot.child.ui;

import com.syvotro.android.boot.child.entity.UploadZolozPicResponse;
import com.syvotro.android.boot.child.interactor.IUploadFaceImageOutputPort;

/**
 * Hands the uploaded picture's address to the view before reporting success.
 */
public class UploadFaceImagePresenter implements IUploadFaceImageOutputPort {

    private IUploadFaceImageView view;

    public UploadFaceImagePresenter(IUploadFaceImageView view) {
        this.view = view;
    }

    @Override
    public void startRequest() {
        view.startRequest();
    }

    @Override
    public void uploadSuccess(UploadZolozPicResponse response) {
        view.endRequest();
        view.imageUrl(response.url);
        view.uploadFaceImageSuccess(response.path);
    }

    @Override
    public void uploadFailed(String errMsg) {
        // On failure the text is shown before endRequest, the reverse of the success order.
        view.uploadFaceImageFailed(errMsg);
        view.endRequest();
    }
}
