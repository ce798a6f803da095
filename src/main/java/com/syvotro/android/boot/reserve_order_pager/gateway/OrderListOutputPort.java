/*
 * Callbacks for an order-list request: a start signal, then success or failure in three numbered
 * variants.
 */
package com.syvotro.android.boot.reserve_order_pager.gateway;

import com.syvotro.android.boot.reserve_order_pager.dto.OrderListBean;
import com.melvenex.canteen.http.zys.ZysHttpResponse;

public interface OrderListOutputPort {
    void startRequest();

    void getOrderListSuccess(ZysHttpResponse<OrderListBean> response);

    void getOrderListFailed(ZysHttpResponse<OrderListBean> response);

    /**
     * OrderListRecordsUseCase routes status "2" to this pair, status "1" to the unnumbered pair
     * and status "3" to the third pair.
     */
    void getOrderListSuccess2(ZysHttpResponse<OrderListBean> response);

    void getOrderListFailed2(ZysHttpResponse<OrderListBean> response);

    void getOrderListSuccess3(ZysHttpResponse<OrderListBean> response);

    void getOrderListFailed3(ZysHttpResponse<OrderListBean> response);
}
