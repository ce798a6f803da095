/*
 * Forwards the contact-phone binding interactor's callbacks to the view one-to-one. On failure it
 * reports the message first and then calls endRequest to leave the request state.
 */
package com.syvotro.android.boot.child.ui;

import com.syvotro.android.boot.child.interactor.IBindContactPhoneOutputPort;

public class BindContactPhonePresenter implements IBindContactPhoneOutputPort {

    private IBindContactPhoneView view;

    public BindContactPhonePresenter(IBindContactPhoneView view) {
        this.view = view;
    }

    @Override
    public void startRequest() {
        view.startRequest();
    }

    @Override
    public void bindContactPhoneSuccess() {
        view.bindContactPhoneSuccess();
    }

    @Override
    public void bindContactPhoneFailed(String errMsg) {
        view.bindContactPhoneFailed(errMsg);
        view.endRequest();
    }
}
