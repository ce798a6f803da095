/*
 * A single entry that takes a phone number, SMS code and password to start a login.
 */
package com.syvotro.android.boot.login.interactor;

public interface ILoginInputPort {
    void login(String mobile, String mobileCode, String password);
}
