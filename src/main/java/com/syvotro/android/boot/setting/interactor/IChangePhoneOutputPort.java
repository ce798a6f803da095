/*
 * Callbacks the phone use case runs on the UI executor around one request.
 */
package com.syvotro.android.boot.setting.interactor;

public interface IChangePhoneOutputPort {
    void startRequest();

    void changePhoneSuccess();

    void changePhoneFailed(String errorMsg);
}
