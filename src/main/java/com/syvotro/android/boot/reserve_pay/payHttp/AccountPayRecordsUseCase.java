/*
 * Runs an account payment off the calling thread and reports the outcome through the output port.
 * payEnable first tells the port a request has started. It then hands the gateway call to the task
 * executor and posts either accountPaySuccess with the result entity or payFailed with its message
 * through the response executor. Port callbacks therefore run wherever that executor dispatches
 * them. The isWorking flag makes further calls return at once until the background task ends.
 */
package com.syvotro.android.boot.reserve_pay.payHttp;

import com.syvotro.android.boot.reserve_order_pager.entity.PayResultResponse;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class AccountPayRecordsUseCase implements IAccountPayInputPort {

    private IAccountPayRecordGateway mGateway;
    private ExecutorService mTaskExecutor;
    private Executor mResponseHandler;
    private IAccountPayOutputPort mOutputPort;
    /**
     * Volatile so the reset made on the worker thread is seen by whichever thread calls payEnable
     * next.
     */
    private volatile boolean isWorking = false;

    public AccountPayRecordsUseCase(IAccountPayRecordGateway gateway, ExecutorService taskExecutor, Executor responseHandler, IAccountPayOutputPort outputPort) {
        this.mGateway = gateway;
        this.mTaskExecutor = taskExecutor;
        this.mResponseHandler = responseHandler;
        this.mOutputPort = outputPort;
    }


    @Override
    public void payEnable(final String orderId, final String supplierId, final String walletId, final String discountId) {
        // A call made while a payment is still running is dropped silently: it gets no
        // startRequest and no result callback.
        if (isWorking) return;
        isWorking = true;
        mOutputPort.startRequest();
        mTaskExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocking network call on the task executor thread. The response's success
                    // flag alone decides which callback is posted.
                    final PayResultResponse res = mGateway.payEnable(orderId, supplierId, walletId,discountId);
                    if (res.success) {
                        mResponseHandler.execute(new Runnable() {
                            @Override
                            public void run() {
                                mOutputPort.accountPaySuccess(res.entity);
                            }
                        });
                    } else {
                        mResponseHandler.execute(new Runnable() {
                            @Override
                            public void run() {
                                mOutputPort.payFailed(res.errorMsg);
                            }
                        });
                    }
                } finally {
                    // Cleared in finally, so the flag is released even when the gateway throws. It
                    // is cleared on the worker thread, possibly before the posted callback has
                    // run.
                    isWorking = false;
                }
            }
        });
    }
}
