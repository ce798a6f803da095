/*
 * Contract for logging out a token; an empty result means success, otherwise error text.
 */
package com.syvotro.android.boot.setting.gateway;

public interface ILogoutGateway {
    String logout(String token);
}
