/*
 * Loads the recharge records for the given number on the network executor and delivers the
 * response to RechargeListOutputPort on the UI executor. startRequest is posted first. Success or
 * failure is then chosen by whether the response's errorMessage is empty. A volatile isWorking
 * flag drops any call that arrives while a load is running. The flag is cleared in finally, after
 * the result callback has been handed to the UI executor, so a gateway exception still frees it
 * for the next call.
 */
package com.syvotro.android.boot.recharge.interactor;

import android.text.TextUtils;

import com.syvotro.android.boot.recharge.dto.RechargeListBean;
import com.syvotro.android.boot.recharge.gateway.HttpRechargeListRecordGateway;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.canteen.http.zys.ZysHttpResponse;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class RechargeListRecordsUseCase implements RechargeListInputPort {

    private HttpRechargeListRecordGateway mGateway;
    private RechargeListOutputPort mOutputPort;
    private Executor mResponseHandler;
    private ExecutorService mTaskExecutor;
    private volatile boolean isWorking = false;

    public RechargeListRecordsUseCase(HttpRechargeListRecordGateway mGateway, RechargeListOutputPort mOutputPort) {
        this.mGateway = mGateway;
        mTaskExecutor = ExecutorProvider.getInstance().networkExecutor();
        mResponseHandler = ExecutorProvider.getInstance().uiExecutor();
        this.mOutputPort = mOutputPort;
    }

    @Override
    public void toRechargeList(String cardNo) {
        if (isWorking)
            return;
        isWorking = true;
        mResponseHandler.execute(() -> mOutputPort.startRequest());
        mTaskExecutor.submit(() -> {
            try {
                ZysHttpResponse<RechargeListBean> result = this.mGateway.toGetRechargeList(cardNo);
                if (TextUtils.isEmpty(result.errorMessage)){
                    mResponseHandler.execute(() -> mOutputPort.getRechargeListSuccess(result));
                }else {
                    mResponseHandler.execute(() -> mOutputPort.getRechargeListFailed(result));
                }
            } finally {
                isWorking = false;
            }
        });
    }
}
