/*
 * Entry point the phone-change screen calls with the number and code.
 */
package com.syvotro.android.boot.setting.interactor;

public interface IChangePhoneInputPort {
    void changePhone(String phone, String code);
}
