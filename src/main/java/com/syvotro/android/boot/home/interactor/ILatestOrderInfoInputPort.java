/*
 * Entry point that starts a latest-order fetch; results arrive through the output port.
 */
package com.syvotro.android.boot.home.interactor;

public interface ILatestOrderInfoInputPort {
    void getLatestOrderInfo(String supplierId, String supplierUserId);
}
