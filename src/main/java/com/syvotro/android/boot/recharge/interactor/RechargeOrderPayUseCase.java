/*
 * Requests payment information for an order and channel on the network executor and hands the
 * resulting OrderPayEntity to RechargeOrderPayOutputPort on the UI executor. startRequest is
 * posted first. A null entity is reported as a failure with the gateway's getmErrorMessage(). Any
 * Exception from the gateway is caught and reported with its message. The volatile isWorking flag
 * drops overlapping calls and is cleared in finally, so every outcome allows the next request.
 */
package com.syvotro.android.boot.recharge.interactor;

import com.syvotro.android.boot.recharge.entity.OrderPayEntity;
import com.syvotro.android.boot.recharge.gateway.HttpRechargeOrderPayGateway;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class RechargeOrderPayUseCase implements RechargeOrderPayInputPort {


    private HttpRechargeOrderPayGateway mGateway;
    private RechargeOrderPayOutputPort mOutputPort;
    private Executor mResponseHandler;
    private ExecutorService mTaskExecutor;
    private volatile boolean isWorking = false;

    public RechargeOrderPayUseCase(HttpRechargeOrderPayGateway mGateway, RechargeOrderPayOutputPort mOutputPort) {
        this.mGateway = mGateway;
        mTaskExecutor = ExecutorProvider.getInstance().networkExecutor();
        mResponseHandler = ExecutorProvider.getInstance().uiExecutor();
        this.mOutputPort = mOutputPort;
    }

    @Override
    public void toGetRechargePayInfo(String orderNo,int channelId) {
        if (isWorking)
            return;
        isWorking = true;
        mResponseHandler.execute(() -> mOutputPort.startRequest());
        mTaskExecutor.submit(() -> {
            try {
                OrderPayEntity entity = this.mGateway.toStartRechargePayInfo(orderNo,channelId);
                if (entity != null){
                    mResponseHandler.execute(() -> mOutputPort.getRechargePayInfoSuccess(entity));
                }else {
                    mResponseHandler.execute(() -> mOutputPort.getRechargePayInfoFailed(mGateway.getmErrorMessage()));
                }
            } catch (Exception e) {
                mResponseHandler.execute(() -> mOutputPort.getRechargePayInfoFailed(e.getMessage()));
            } finally {
                isWorking = false;
            }
        });
    }
}
