/*
 * Lets a form toggle its submit button as input validity changes.
 */
package com.syvotro.android.boot.setting.ui;

public interface IChangePhoneOrPwdView {
    void enableButton();
    void disableButton();
}
