/*
 * Uploads a face bitmap. UploadFaceImageUseCase calls it on the network executor and treats a
 * thrown exception as failure.
 */
package com.syvotro.android.boot.child.gateway;

import android.graphics.Bitmap;

import com.syvotro.android.boot.child.entity.UploadZolozPicResponse;

public interface IUploadFaceImageGateway {
    UploadZolozPicResponse uploadFaceImageUrl(String supplierId, String supplierCode, Bitmap faceImage);
}
