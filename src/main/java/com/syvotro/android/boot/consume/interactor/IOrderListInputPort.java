/*
 * Entry point that requests the next page of orders for a supplier and buyer.
 */
package com.syvotro.android.boot.consume.interactor;

public interface IOrderListInputPort {
    void getOrderList(String suppilerId, String buyerId);
}
