/*
 * Fetches the detail of a single recharge record off the UI thread and reports the outcome to
 * RechargeDetailOutputPort on the UI executor. toRechargeDetail first posts startRequest, then
 * runs the gateway call on the network executor, then posts either success with the record or
 * failure with the response's error message. The volatile isWorking flag allows only one request
 * at a time. A call made while it is set returns silently and gets no callback.
 */
package com.syvotro.android.boot.recharge.interactor;

import android.text.TextUtils;

import com.syvotro.android.boot.recharge.dto.RechargeListBean;
import com.syvotro.android.boot.recharge.gateway.HttpRechargeDetailRecordGateway;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.canteen.http.zys.ZysHttpResponse;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class RechargeDetailRecordsUseCase implements RechargeDetailInputPort {

    private HttpRechargeDetailRecordGateway mGateway;
    private RechargeDetailOutputPort mOutputPort;
    private Executor mResponseHandler;
    private ExecutorService mTaskExecutor;
    /**
     * Set on the calling thread and cleared on a network thread, hence volatile.
     */
    private volatile boolean isWorking = false;

    public RechargeDetailRecordsUseCase(HttpRechargeDetailRecordGateway mGateway, RechargeDetailOutputPort mOutputPort) {
        this.mGateway = mGateway;
        mTaskExecutor = ExecutorProvider.getInstance().networkExecutor();
        mResponseHandler = ExecutorProvider.getInstance().uiExecutor();
        this.mOutputPort = mOutputPort;
    }

    @Override
    public void toRechargeDetail(String orderNo, String rechargeNo) {
        if (isWorking)
            return;
        isWorking = true;
        mResponseHandler.execute(() -> mOutputPort.startRequest());
        mTaskExecutor.submit(() -> {
            ZysHttpResponse<RechargeListBean.RechargeBean> result;
            try {
                result = this.mGateway.toGetRechargeDetail(orderNo, rechargeNo);
            } finally {
                // Cleared before the result is posted, as the pagers poll again from the result.
                isWorking = false;
            }
            // Success depends only on errorMessage being null or empty, and data is passed on
            // without a check.
            if (TextUtils.isEmpty(result.errorMessage)){
                mResponseHandler.execute(() -> mOutputPort.getRechargeDetailSuccess(result.data));
            }else {
                mResponseHandler.execute(() -> mOutputPort.getRechargeDetailFailed(result.errorMessage));
            }
        });
    }
}
