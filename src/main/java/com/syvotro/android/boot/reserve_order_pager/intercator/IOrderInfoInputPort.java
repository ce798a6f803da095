/*
 * Stores and returns the food pickup time string used when an order is submitted.
 */
package com.syvotro.android.boot.reserve_order_pager.intercator;

public interface IOrderInfoInputPort {
    void setSubmitOrderGetFoodTime(String submitOrderGetFoodTime);

    String getSubmitOrderGetFoodTime();
}
