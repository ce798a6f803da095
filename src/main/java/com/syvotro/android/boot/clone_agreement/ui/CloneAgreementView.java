/*
 * Display operations that a presenter drives: show or hide a loading indicator, and show success
 * or failure messages.
 */
package com.syvotro.android.boot.clone_agreement.ui;

public interface CloneAgreementView {
    void showLoading(String message);
    void showSuccessMessage(String message);
    void showFailedMessage(String message);
    void hideLoading();
}
