/*
 * RegisterUseCase calls startRequest directly, then one result method through the UI executor.
 */
package com.syvotro.android.boot.register.interactor;

public interface IRegisterOutputPort {
    void startRequest();

    void registerSuccess();

    void registerFailed(String errorMsg);
}
