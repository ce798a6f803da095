/*
 * Runs a batch order request off the calling thread. getCreateBatchOrder sets a busy flag, calls
 * startRequest on the output port, and submits a task that calls the gateway. The gateway's
 * result, or any exception it throws, becomes a success or failure callback. That callback is
 * posted through the response executor, so the output port hears back on whatever thread that
 * executor runs. The task clears the busy flag in its finally block, before any callback is
 * posted.
 */
package com.syvotro.android.boot.reserve_pay.createOrderHttp;

import com.syvotro.android.boot.reserve_order_pager.entity.CreateOrderResponse;
import com.syvotro.android.boot.reserve_pay.entity.CreateOrderData;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class CreatBatchOrderRecordsUseCase implements CreatBatchOrderInputPort {
    /**
     * Volatile so the worker's reset is seen by later callers; while it is true, a new call
     * returns at once with no callback at all.
     */
    private volatile boolean isWorking = false;

    private CreateBatchOrderRecordGateway mGateway;
    private ExecutorService mTaskExecutor;
    private Executor mResponseHandler;
    private CreateBatchOrderOutputPort mOutputPort;

    public CreatBatchOrderRecordsUseCase(CreateBatchOrderRecordGateway gateway, ExecutorService taskExecutor,
                                         Executor responseHandler, CreateBatchOrderOutputPort outputPort) {
        mGateway = gateway;
        mTaskExecutor = taskExecutor;
        mResponseHandler = responseHandler;
        mOutputPort = outputPort;
    }

    @Override
    public void getCreateBatchOrder(List<CreateOrderData> data) {

        if (isWorking) {
            return;
        }
        isWorking = true;
        mOutputPort.startRequest();
        mTaskExecutor.submit(() -> {
            CreateOrderResponse result;
            try {
                result = mGateway.getCreateBatchOrder(data);
            } catch (Exception e) {
                mResponseHandler.execute(() -> mOutputPort.getCreateBatchOrderFailed(e.getMessage()));
                return;
            } finally {
                isWorking = false;
            }
            if (result.success) {
                mResponseHandler.execute(() -> {
                    mOutputPort.getCreateBatchOrderSuccess(result.entity);
                });
            } else {
                mResponseHandler.execute(() -> {
                    mOutputPort.getCreateBatchOrderFailed(result.errorMsg);
                });
            }
        });
    }
}
