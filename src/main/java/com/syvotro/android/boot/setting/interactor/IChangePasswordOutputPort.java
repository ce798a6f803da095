/*
 * Callbacks the password use case runs on the UI executor around one request.
 */
package com.syvotro.android.boot.setting.interactor;

public interface IChangePasswordOutputPort {
    void startRequest();

    void changePasswordSuccess();

    void changePasswordFailed(String errorMsg);
}
