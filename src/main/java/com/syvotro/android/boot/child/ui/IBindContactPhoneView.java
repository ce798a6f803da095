/*
 * Callbacks reporting progress and the outcome of binding a contact phone.
 */
package com.syvotro.android.boot.child.ui;

public interface IBindContactPhoneView {
    void startRequest();

    void endRequest();

    void bindContactPhoneSuccess();

    void bindContactPhoneFailed(String errMsg);
}
