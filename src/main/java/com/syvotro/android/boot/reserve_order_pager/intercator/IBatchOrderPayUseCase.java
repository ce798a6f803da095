/*
 * Runs a batch payment on the network executor and reports to the output port through the UI
 * executor, ignoring new calls while one is running.
 */
package com.syvotro.android.boot.reserve_order_pager.intercator;

import com.syvotro.android.boot.reserve_order_pager.entity.OrderPayEntity;
import com.syvotro.android.boot.reserve_order_pager.gateway.IBatchOrderPayGateway;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class IBatchOrderPayUseCase implements IBatchOrderPayInputPort {

    private volatile boolean isWorking = false;
    private IBatchOrderPayGateway mGateway;
    private ExecutorService mTaskExecutor;
    private Executor mResponseHandler;
    private IBatchOrderPayOutputPort mOutputPort;

    public IBatchOrderPayUseCase(IBatchOrderPayGateway gateway, IBatchOrderPayOutputPort outputPort) {
        mGateway = gateway;
        mTaskExecutor = ExecutorProvider.getInstance().networkExecutor();
        mResponseHandler = ExecutorProvider.getInstance().uiExecutor();
        mOutputPort = outputPort;
    }


    @Override
    public void startBatchOrderpay(String orderIds, int payMethod) {
        if (isWorking) {
            return;
        }
        isWorking = true;
        // Called directly on the calling thread, so toStartBatchOrderPay runs before the task is
        // submitted.
        mOutputPort.toStartBatchOrderPay();
        mTaskExecutor.submit(() -> {
            try {
                OrderPayEntity orderPayEntity = mGateway.toBatchOrderPay(orderIds, payMethod);
                // A null entity from the gateway counts as failure. The failure callback carries
                // no message, so the port cannot tell it apart from a thrown exception.
                if (orderPayEntity == null) {
                    mResponseHandler.execute(() -> mOutputPort.batchOrderPayFailed());
                } else {
                    mResponseHandler.execute(() -> mOutputPort.batchOrderPaySuccess(orderPayEntity));
                }
            } catch (Exception e) {
                // Any exception from the gateway is turned into the same failure callback.
                mResponseHandler.execute(() -> mOutputPort.batchOrderPayFailed());
            } finally {
                // Reset in finally on the worker thread, after the callback has been posted but
                // possibly before it runs.
                isWorking = false;
            }

        });
    }
}
