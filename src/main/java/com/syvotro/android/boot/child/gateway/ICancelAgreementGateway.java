/*
 * Contract for cancelling an agreement; it returns whether the server reported success.
 */
package com.syvotro.android.boot.child.gateway;

public interface ICancelAgreementGateway {
    boolean cancleAgreement(String supplierId, String supplierUserId);
}
