/*
 * Callbacks LogoutUseCase runs on the UI executor for start, success and failure.
 */
package com.syvotro.android.boot.setting.interactor;

public interface ILogoutOutputPort {
    void startRequest();

    void logoutSuccess();

    void logoutFailed(String errorMsg);
}
