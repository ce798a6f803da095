/*
 * Contract for sending a password change; true means the server accepted it.
 */
package com.syvotro.android.boot.setting.gateway;

public interface IChangePasswordHttpGateway {
    boolean changePassword(String oldPwd, String newPwd);
}
