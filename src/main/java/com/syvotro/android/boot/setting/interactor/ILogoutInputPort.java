/*
 * Entry point for starting logout of the given token.
 */
package com.syvotro.android.boot.setting.interactor;

public interface ILogoutInputPort {
    void logout(String token);
}
