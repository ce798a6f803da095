/*
 * Creates a recharge order through the gateway on the network executor and reports to
 * RechargeOrderCreateOutputPort on the UI executor. As in the other recharge use cases,
 * startRequest is posted before the work starts. A volatile isWorking flag drops calls made while
 * a request is running, and finally clears it. Unlike the list and detail cases, success here
 * means only that the gateway returned a non-null response. The failure text is read from the
 * gateway's getmErrorMessage(), not from the response.
 */
package com.syvotro.android.boot.recharge.interactor;

import com.syvotro.android.boot.recharge.dto.RechargeListBean;
import com.syvotro.android.boot.recharge.gateway.HttpRechargeOrderCreateRecordGateway;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.canteen.http.zys.ZysHttpResponse;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class RechargeOrderCreateUseCase implements RechargeOrderCreateInputPort {

    private HttpRechargeOrderCreateRecordGateway mGateway;
    private RechargeOrderCreateOutputPort mOutputPort;
    private Executor mResponseHandler;
    private ExecutorService mTaskExecutor;
    private volatile boolean isWorking = false;

    public RechargeOrderCreateUseCase(HttpRechargeOrderCreateRecordGateway mGateway, RechargeOrderCreateOutputPort mOutputPort) {
        this.mGateway = mGateway;
        mTaskExecutor = ExecutorProvider.getInstance().networkExecutor();
        mResponseHandler = ExecutorProvider.getInstance().uiExecutor();
        this.mOutputPort = mOutputPort;
    }

    @Override
    public void toRechargeOrderCreate(String cardNo) {
        if (isWorking)
            return;
        isWorking = true;
        mResponseHandler.execute(() -> mOutputPort.startRequest());
        mTaskExecutor.submit(() -> {
            try {
                ZysHttpResponse<RechargeListBean.RechargeBean> result = this.mGateway.toCreateRechargeOrder(cardNo);
                // A non-null response that carries an errorMessage still goes to the success
                // callback, with its data.
                if (result != null){
                    mResponseHandler.execute(() -> mOutputPort.createRechargeOrderSuccess(result.data));
                }else {
                    mResponseHandler.execute(() -> mOutputPort.createRechargeOrderFailed(mGateway.getmErrorMessage()));
                }
            } finally {
                isWorking = false;
            }
        });
    }
}
