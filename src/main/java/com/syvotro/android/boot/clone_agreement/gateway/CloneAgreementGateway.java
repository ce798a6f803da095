/*
 * Contract for asking the backend to copy a withhold agreement between users.
 */
package com.syvotro.android.boot.clone_agreement.gateway;

import com.syvotro.android.boot.clone_agreement.interactor.CloneAgreementResponse;

public interface CloneAgreementGateway {
    CloneAgreementResponse cloneAgreement(String supplierId, String fromUserId, String toUserId);
}
