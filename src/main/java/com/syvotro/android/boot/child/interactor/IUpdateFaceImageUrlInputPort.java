/*
 * Starts saving a face picture address for one supplier user.
 */
package com.syvotro.android.boot.child.interactor;

public interface IUpdateFaceImageUrlInputPort {
    void updateFaceImageUrl(String supplierId, String supplierUserId, String faceImageUrl);
}
