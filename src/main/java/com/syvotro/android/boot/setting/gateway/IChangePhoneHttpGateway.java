/*
 * Contract for submitting a new phone number with its code; true means success.
 */
package com.syvotro.android.boot.setting.gateway;

public interface IChangePhoneHttpGateway {
    boolean changePhone(String phone, String code);
}
