/*
 * Loads a shop's unbundle list on a supplied task executor and reports through a supplied response
 * executor to an UnbundleListOutputPort. Success or failure depends on whether the response's
 * errorMessage is empty.
 */
package com.syvotro.android.boot.reserve_order_pager.gateway;

import android.text.TextUtils;

import com.syvotro.android.boot.reserve_order_pager.dto.UnbundleListBean;
import com.melvenex.canteen.http.zys.ZysHttpResponse;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class UnbundleListRecordsUseCase implements UnbundleListInputPort {
    private HttpUnbundleListRecordGateway mGateway;
    private ExecutorService mTaskExecutor;
    private Executor mResponseHandler;
    private UnbundleListOutputPort mOutputPort;
    private volatile boolean isWorking = false;

    public UnbundleListRecordsUseCase(HttpUnbundleListRecordGateway gateway, ExecutorService taskExecutor, Executor responseHandler, UnbundleListOutputPort outputPort) {
        this.mGateway = gateway;
        this.mTaskExecutor = taskExecutor;
        this.mResponseHandler = responseHandler;
        this.mOutputPort = outputPort;
    }

    @Override
    public void toUnbundleList(String shopId) {
        if (this.isWorking) {
            return;
        }
        this.isWorking = true;
        // startRequest is called directly on the caller's thread, not through mResponseHandler, so
        // it fires before the task is even submitted.
        this.mOutputPort.startRequest();
        this.mTaskExecutor.submit(() -> {
            ZysHttpResponse<UnbundleListBean> result = this.mGateway.toGetUnbundleList(shopId);
            // TextUtils.isEmpty treats both null and "" as empty, so a response with no error
            // message at all counts as success.
            if (TextUtils.isEmpty(result.errorMessage)) {
                this.mResponseHandler.execute(() -> this.mOutputPort.getUnbundleListSuccess(result));
            } else {
                this.mResponseHandler.execute(() -> this.mOutputPort.getUnbundleListFailed(result));
            }
        });
        isWorking = false;
    }
}
