/*
 * Cancels an order on the network executor and posts the start notice and the result to the output
 * port through the UI executor; a busy flag drops calls made while one is running.
 */
package com.syvotro.android.boot.reserve_order_pager.intercator;

import com.syvotro.android.boot.reserve_order_pager.gateway.HTTPOrderCancelGateway;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class IOrderCancelUseCase implements IOrderCancelInputPort {
    private volatile boolean isWorking = false;
    private HTTPOrderCancelGateway mGateway;
    private ExecutorService mTaskExecutor;
    private Executor mResponseHandler;
    private IOrderCancelOutputPort mOutputPort;

    public IOrderCancelUseCase(HTTPOrderCancelGateway gateway, IOrderCancelOutputPort outputPort) {
        mGateway = gateway;
        mTaskExecutor = ExecutorProvider.getInstance().networkExecutor();
        mResponseHandler = ExecutorProvider.getInstance().uiExecutor();
        mOutputPort = outputPort;
    }


    @Override
    public void startOrderCancel(String orderId) {
        if (isWorking) {
            return;
        }
        isWorking = true;
        mResponseHandler.execute(() -> mOutputPort.toStartOrderCancel());
        mTaskExecutor.submit(() -> {
            try {
                // The gateway returns only a boolean, so the failure text is read back afterwards
                // through getErrorMessage.
                boolean orderCancelEntity = mGateway.toOrderCancel(orderId);
                if (orderCancelEntity) {
                    mResponseHandler.execute(() -> mOutputPort.orderCancelSuccess());
                } else {
                    // getErrorMessage is called inside the posted lambda, so it is read on the UI
                    // thread when the callback runs, not on the worker.
                    mResponseHandler.execute(() -> mOutputPort.orderCancelFailed(mGateway.getErrorMessage()));
                }
            } finally {
                // Reset in finally so that a cancel call that throws still frees the flag; that
                // path posts no result callback.
                isWorking = false;
            }
        });
    }
}
