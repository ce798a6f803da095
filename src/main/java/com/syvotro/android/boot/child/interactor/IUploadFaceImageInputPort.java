/*
 * UploadFaceImageUseCase implements this; a call made while an upload runs is ignored.
 */
package com.syvotro.android.boot.child.interactor;

import android.graphics.Bitmap;

public interface IUploadFaceImageInputPort {
    void uploadFaceImage(String supplierId, String supplierCode, Bitmap faceImage);
}
