/*
 * Entry point that asks for an order's detail list from a start date, with a yesterday flag.
 */
package com.syvotro.android.boot.reserve_order_pager.gateway;

public interface DetailsListInputPort {
    void toDetailsList(String id, String startDate, boolean isYesterday);
}
