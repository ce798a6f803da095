/*
 * Input boundary for cancelling an agreement for a supplier user.
 */
package com.syvotro.android.boot.child.interactor;

public interface ICancleAgreementInputPort {
    void cancleAgreement(String supplierId, String supplierUserId);
}
