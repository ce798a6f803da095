/*
 * Callbacks reporting progress and the outcome of binding a supplier's child.
 */
package com.syvotro.android.boot.child.ui;

public interface IBindSupplierChildView {
    void startRequest();

    void endRequest();

    void bindChildSuccess();

    void bindChildFailed(String errMsg);
}
