/*
 * Relays the supplier-user binding results to the view. Both success and failure report their
 * outcome first and then call endRequest, so the view leaves its request state after either
 * result.
 */
package com.syvotro.android.boot.child.ui;

import com.syvotro.android.boot.child.interactor.IBindSupplierChildOutputPort;

public class BindSupplierChildPresenter implements IBindSupplierChildOutputPort {

    private IBindSupplierChildView view;

    public BindSupplierChildPresenter(IBindSupplierChildView view) {
        this.view = view;
    }

    @Override
    public void startRequest() {
        view.startRequest();
    }

    @Override
    public void bindSuccess() {
            view.bindChildSuccess();
        view.endRequest();
    }

    @Override
    public void bindFailed(String errMsg) {
        view.bindChildFailed(errMsg);
        view.endRequest();
    }
}
