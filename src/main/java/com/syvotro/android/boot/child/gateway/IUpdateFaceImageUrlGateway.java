/*
 * Data side of saving a face picture address.
 */
package com.syvotro.android.boot.child.gateway;

public interface IUpdateFaceImageUrlGateway {
    /**
     * Returns null on success, otherwise the error text.
     */
    String updateFaceImageUrl(String supplierId, String supplierUserId, String faceImageUrl);
}
