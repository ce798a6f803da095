/*
 * Synchronous fetch of an order list that returns the wrapped HTTP response for a start time and a
 * content string.
 */
package com.syvotro.android.boot.reserve_order_pager.gateway;

import com.syvotro.android.boot.reserve_order_pager.dto.OrderListBean;
import com.melvenex.canteen.http.zys.ZysHttpResponse;

public interface OrderListRecordGateway {
    ZysHttpResponse<OrderListBean> toGetOrderList(String startTime, String content);
}
