/*
 * Contract for listing the bindable supplier users for an identity card number.
 */
package com.syvotro.android.boot.child.gateway;

import com.syvotro.android.boot.child.entity.CanBindChildResponse;

public interface ICanBindChildListGateway {
    CanBindChildResponse getCanBindSupplierUserList(String targetIdCard);
}
