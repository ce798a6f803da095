/*
 * Runs a single order request on the task executor and reports back through the output port on the
 * response executor. startRequest is called first, on the caller's thread. The worker then asks
 * the gateway for a CreateOrderResponse. A thrown exception is reported as a failure carrying its
 * message; otherwise the response's success flag chooses between the success and failure
 * callbacks.
 */
package com.syvotro.android.boot.reserve_pay.createOrderHttp;

import com.syvotro.android.boot.reserve_order_pager.entity.CreateOrderResponse;
import com.syvotro.android.boot.reserve_pay.entity.CreateOrderData;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class CreatOrderRecordsUseCase implements CreatOrderInputPort{
    private volatile boolean isWorking = false;

    private CreateOrderRecordGateway mGateway;
    private ExecutorService mTaskExecutor;
    private Executor mResponseHandler;
    private CreateOrderOutputPort mOutputPort;

    public CreatOrderRecordsUseCase(CreateOrderRecordGateway gateway, ExecutorService taskExecutor,
                                           Executor responseHandler, CreateOrderOutputPort outputPort) {
        mGateway = gateway;
        mTaskExecutor = taskExecutor;
        mResponseHandler = responseHandler;
        mOutputPort = outputPort;
    }

    @Override
    public void getCreateOrder(CreateOrderData data) {

        if (isWorking) {
            return;
        }
        isWorking = true;
        mOutputPort.startRequest();
        mTaskExecutor.submit(() -> {
            CreateOrderResponse result;
            try {
                result = mGateway.getCreateOrder(data);
            } catch (Exception e) {
                mResponseHandler.execute(() -> {
                    mOutputPort.getCreateOrderFailed(e.getMessage());
                });
                return;
            }
            if (result.success) {
                mResponseHandler.execute(() -> {
                    mOutputPort.getCreateOrderSuccess(result.entity);
                });
            } else {
                mResponseHandler.execute(() -> {
                    mOutputPort.getCreateOrderFailed(result.errorMsg);
                });
            }
        });
        // The flag is reset here on the calling thread as soon as the task has been queued,
        // without waiting for the gateway call to finish.
        isWorking = false;
    }
}
