/*
 * Callbacks reporting start and outcome of copying an agreement.
 */
package com.syvotro.android.boot.clone_agreement.interactor;

public interface CloneAgreementOutputPort {
    void startRequesting();

    void cloneSucceed();

    void cloneFailed(String errMsg);
}
