/*
 * Entry point a caller uses to ask for one order's detail by order and supplier id.
 */
package com.syvotro.android.boot.consume.interactor;

public interface IOrderDetailInputPort {
    void getOrderDetail(String orderId, String supplierId);
}
