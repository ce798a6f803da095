/*
 * Input boundary for binding a supplier child by supplier and user id.
 */
package com.syvotro.android.boot.child.interactor;

public interface IBindSupplierChildInputPort {
    void bindSupplierChild(String supplierId, String supplierUserId);
}
