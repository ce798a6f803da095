/*
 * Contract for loading a supplier user's agreement details by supplier id and user id.
 */
package com.syvotro.android.boot.child.gateway;

import com.syvotro.android.boot.child.entity.AgreementInfoEntity;

public interface IGetAgreementInfoGateway {
    AgreementInfoEntity getAgreementInfo(String supplierId, String supplierUserId);
}
