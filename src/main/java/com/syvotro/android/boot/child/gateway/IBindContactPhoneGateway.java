/*
 * Contract for binding a contact mobile number to a supplier user, with the outcome reported as a
 * BindSupplierChildResponse.
 */
package com.syvotro.android.boot.child.gateway;

import com.syvotro.android.boot.child.entity.BindSupplierChildResponse;

public interface IBindContactPhoneGateway {
    BindSupplierChildResponse bindContactPhone(String supplierId, String supplierUserId, String contactPhone);
}
