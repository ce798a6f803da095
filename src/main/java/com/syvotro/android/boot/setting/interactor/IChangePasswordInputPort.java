/*
 * Entry point the password screen calls with the old and new password.
 */
package com.syvotro.android.boot.setting.interactor;

public interface IChangePasswordInputPort {
    void changePassword(String oldPwd, String newPwd);
}
