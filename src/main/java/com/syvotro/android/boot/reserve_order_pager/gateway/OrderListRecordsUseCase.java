/*
 * Runs an order-list fetch on the given task executor and reports through the given response
 * executor to an OrderListOutputPort. The background task calls the gateway, then picks one of the
 * port's three success/failure pairs by the status string. A null or empty errorMessage counts as
 * success.
 */
package com.syvotro.android.boot.reserve_order_pager.gateway;

import android.text.TextUtils;

import com.syvotro.android.boot.reserve_order_pager.dto.OrderListBean;
import com.melvenex.canteen.http.zys.ZysHttpResponse;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class OrderListRecordsUseCase implements OrderListInputPort {
    private HttpOrderListRecordGateway mGateway;
    private ExecutorService mTaskExecutor;
    private Executor mResponseHandler;
    private OrderListOutputPort mOutputPort;
    /**
     * Checked on entry, where a set flag makes the call return at once; volatile so writes made on
     * one thread are seen on others.
     */
    private volatile boolean isWorking = false;

    public OrderListRecordsUseCase(HttpOrderListRecordGateway gateway, ExecutorService taskExecutor, Executor responseHandler, OrderListOutputPort outputPort) {
        this.mGateway = gateway;
        this.mTaskExecutor = taskExecutor;
        this.mResponseHandler = responseHandler;
        this.mOutputPort = outputPort;
    }

    @Override
    public void toOrderList(String content, String status) {
        if (this.isWorking) {
            return;
        }
        this.isWorking = true;
        this.mTaskExecutor.submit(() -> {
            // Runs on the task executor; each callback below is posted through mResponseHandler,
            // so it runs on that executor's thread.
            ZysHttpResponse<OrderListBean> result = this.mGateway.toGetOrderList(content, status);
            if (TextUtils.isEmpty(result.errorMessage)) {
                // Only statuses "1", "2" and "3" reach a callback; any other status, e.g. "4",
                // finishes the task without notifying the port.
                if (status.equals("1")) {
                    this.mResponseHandler.execute(() -> this.mOutputPort.getOrderListSuccess(result));
                } else if (status.equals(("2"))) {
                    this.mResponseHandler.execute(() -> this.mOutputPort.getOrderListSuccess2(result));
                } else if (status.equals(("3"))) {
                    this.mResponseHandler.execute(() -> this.mOutputPort.getOrderListSuccess3(result));
                }
            } else {
                if (status.equals("1")) {
                    this.mResponseHandler.execute(() -> this.mOutputPort.getOrderListFailed(result));
                } else if (status.equals(("2"))) {
                    this.mResponseHandler.execute(() -> this.mOutputPort.getOrderListFailed2(result));
                } else if (status.equals(("3"))) {
                    this.mResponseHandler.execute(() -> this.mOutputPort.getOrderListFailed3(result));
                }
            }
        });
        isWorking = false;
    }
}
