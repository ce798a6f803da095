/*
 * Three public fields with no logic; until they are set they hold Java's defaults, false and null.
 */
package com.syvotro.android.boot.login.entity;

import com.syvotro.android.boot.entity.UserInfo;

/**
 * The login result: the account when it succeeded, the server's message when not.
 */
public class LoginResponse {
    public boolean success;
    public UserInfo account;
    public String errorMsg;
}
