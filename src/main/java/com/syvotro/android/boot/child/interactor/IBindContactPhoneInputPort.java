/*
 * Input boundary for binding a contact phone number to a supplier user.
 */
package com.syvotro.android.boot.child.interactor;

public interface IBindContactPhoneInputPort {
    void bindContactPhone(String supplierId, String supplierUserId, String contactPhone);
}
