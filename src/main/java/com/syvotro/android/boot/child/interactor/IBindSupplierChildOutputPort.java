/*
 * Callbacks for a supplier-child binding: a start notice followed by success or failure text.
 */
package com.syvotro.android.boot.child.interactor;

public interface IBindSupplierChildOutputPort {
    void startRequest();
    void bindSuccess();
    void bindFailed(String errMsg);
}
