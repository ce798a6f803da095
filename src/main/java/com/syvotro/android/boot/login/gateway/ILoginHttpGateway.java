/*
 * A single method that maps a phone number, SMS code and password to a LoginResponse.
 */
package com.syvotro.android.boot.login.gateway;

import com.syvotro.android.boot.login.entity.LoginResponse;

public interface ILoginHttpGateway {
    LoginResponse login(String mobile, String mobileCode, String password);
}
