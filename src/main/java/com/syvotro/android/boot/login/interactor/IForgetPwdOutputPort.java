/*
 * ForgetPwdUseCase calls all three through the UI executor, startRequest first.
 */
package com.syvotro.android.boot.login.interactor;

public interface IForgetPwdOutputPort {
    void startRequest();

    void getForgetPwdSuccess();

    void getForgetPwdFailed(String errMsg);
}
