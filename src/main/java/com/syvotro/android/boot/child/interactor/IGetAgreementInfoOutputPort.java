/*
 * Callbacks for the agreement-details fetch; success receives the non-null entity returned by the
 * gateway.
 */
package com.syvotro.android.boot.child.interactor;

import com.syvotro.android.boot.child.entity.AgreementInfoEntity;

public interface IGetAgreementInfoOutputPort {
    void startGetAgreementInfo();
    void getAgreementInfoSuccess(AgreementInfoEntity agreementInfoEntity);
    void getAgreementInfoFailed(String errMsg);
}
