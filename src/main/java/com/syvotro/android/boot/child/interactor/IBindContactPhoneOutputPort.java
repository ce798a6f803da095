/*
 * Callbacks for a phone-binding request: one start notice, then success or a failure message.
 */
package com.syvotro.android.boot.child.interactor;

public interface IBindContactPhoneOutputPort {
    void startRequest();
    void bindContactPhoneSuccess();
    void bindContactPhoneFailed(String errMsg);
}
