/*
 * Contract for binding a supplier user by supplier id and user id.
 */
package com.syvotro.android.boot.child.gateway;

import com.syvotro.android.boot.child.entity.BindSupplierChildResponse;

public interface IBindSupplierChildGateway {
    BindSupplierChildResponse bindSupplierChild(String supplierId, String supplierUserId);
}
