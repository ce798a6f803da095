/*
 * Runs the discount and pay-channel lookups off the caller's thread. Each call checks a busy flag,
 * hands the gateway call to the task executor, and posts the result to the output port through the
 * response executor. Both methods share one flag, so a call to either is silently dropped while
 * any request is still running.
 */
package com.syvotro.android.boot.reserve_order_pager.http;

import com.syvotro.android.boot.reserve_order_pager.entity.PayChannelListReponse;
import com.syvotro.android.boot.reserve_order_pager.entity.UserDiscoutAmountReponse;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class GetShopDiscountRecordsUseCase implements GetShopDiscountInputPort {

    /**
     * Volatile so that the reset made on the worker thread is seen by whichever thread checks the
     * flag next.
     */
    private volatile boolean isWorking = false;
    private GetShopDiscountRecordGateway mGateway;
    private ExecutorService mTaskExecutor;
    private Executor mResponseHandler;
    private GetShopDiscountOutputPort mOutputPort;

    public GetShopDiscountRecordsUseCase(GetShopDiscountRecordGateway gateway, ExecutorService taskExecutor,
                                         Executor responseHandler, GetShopDiscountOutputPort outputPort) {
        mGateway = gateway;
        mTaskExecutor = taskExecutor;
        mResponseHandler = responseHandler;
        mOutputPort = outputPort;
    }


    @Override
    public void getShopDiscount(String userId, String shopId, String supplierId, String totalAmount) {
        if (isWorking) {
            return;
        }
        isWorking = true;
        // startRequest is called directly on the calling thread here, whereas getPayChannelList
        // posts it through the response executor.
        mOutputPort.startRequest();
        mTaskExecutor.submit(() -> {
            try {
                UserDiscoutAmountReponse result = mGateway.getShopDiscoutAmount(userId, shopId, supplierId, totalAmount);
                // The result callbacks are posted through the response executor, so the output
                // port is invoked there rather than on the worker thread.
                if (result.success) {
                    mResponseHandler.execute(() -> mOutputPort.getShopDiscountSuccess(result.entity));
                } else {
                    mResponseHandler.execute(() -> mOutputPort.getShopDiscountFailed(result.errorMessage));
                }
            } finally {
                // Resets the flag even when the gateway throws; in that case neither callback
                // runs.
                isWorking = false;
            }
        });
    }

    @Override
    public void getPayChannelList(String supplierId, String userId, String shopId) {
        if (isWorking) {
            return;
        }
        isWorking = true;
        mResponseHandler.execute(() -> mOutputPort.startRequest());
        mTaskExecutor.submit(() -> {
            try {
                PayChannelListReponse result = mGateway.getPayChannelList(supplierId, userId, shopId);
                if (result.success) {
                    mResponseHandler.execute(() -> mOutputPort.getPayChannelListSuccess(result.entity));
                } else {
                    mResponseHandler.execute(() -> mOutputPort.getPayChannelListFailed(result.errorMessage));
                }
                // finishRequest is posted only after a success or failure result; the exception
                // path below posts only the failure callback.
                mResponseHandler.execute(() -> mOutputPort.finishRequest());
            } catch (Exception e) {
                // Any exception from the gateway or from reading its result becomes a failure
                // carrying the exception's message, which may be null.
                mResponseHandler.execute(() -> mOutputPort.getPayChannelListFailed(e.getMessage()));
            } finally {
                isWorking = false;
            }
        });
    }
}
