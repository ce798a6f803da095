/*
 * Input boundary for fetching the agreement details of a supplier user.
 */
package com.syvotro.android.boot.child.interactor;

public interface IGetAgreementInfoInputPort {
    void getAgreementInfo(String supplierId, String supplierUserId);
}
