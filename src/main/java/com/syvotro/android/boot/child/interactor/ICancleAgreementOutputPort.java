/*
 * Callbacks for agreement cancellation: start, then success or failure with an error message.
 */
package com.syvotro.android.boot.child.interactor;

public interface ICancleAgreementOutputPort {
    void startCancleAgreement();
    void cancleAgreementSuccess();
    void cancleAgreementFailed(String errMsg);
}
