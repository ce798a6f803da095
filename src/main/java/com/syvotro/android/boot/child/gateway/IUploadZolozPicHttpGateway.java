/*
 * Uploads a picture named by bizId and zimId instead of a bitmap, returning the same reply type.
 */
package com.syvotro.android.boot.child.gateway;

import com.syvotro.android.boot.child.entity.UploadZolozPicResponse;

public interface IUploadZolozPicHttpGateway {
    UploadZolozPicResponse uplpadZolozPic(String bizId, String zimId, String supplierCode, String supplierId);
}
