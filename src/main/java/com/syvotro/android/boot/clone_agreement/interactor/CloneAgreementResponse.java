/*
 * Outcome of a clone call; errMsg is set only on failure.
 */
package com.syvotro.android.boot.clone_agreement.interactor;

public class CloneAgreementResponse {
    public boolean succees;
    public String errMsg;
}
