/*
 * Synchronous fetch of an order detail list by id, start date and yesterday flag.
 */
package com.syvotro.android.boot.reserve_order_pager.gateway;

import com.syvotro.android.boot.reserve_order_pager.entity.OrderDetailListResponse;

public interface DetailsListRecordGateway {
    public OrderDetailListResponse toGetDetailsList(String id, String startDate, boolean isYesterday);
}
