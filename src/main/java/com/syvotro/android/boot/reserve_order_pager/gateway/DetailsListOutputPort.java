/*
 * Callbacks that a detail-list request reports through: first a start notice, then either the
 * successful response or a failed one.
 */
package com.syvotro.android.boot.reserve_order_pager.gateway;

import com.syvotro.android.boot.reserve_order_pager.entity.OrderDetailListResponse;

public interface DetailsListOutputPort {
    void startRequest();
    void getDetailsListSuccess(OrderDetailListResponse response);
    void getDetailsListFailed(OrderDetailListResponse exitListBeanZysHttpResponse);
}
