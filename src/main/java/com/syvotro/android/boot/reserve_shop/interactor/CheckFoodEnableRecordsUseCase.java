/*
 * Sends food ids, set ids and a shop id to the gateway on the task executor, and posts the result
 * to the output port through the response executor. Unlike the other use cases here, success is
 * decided by the response's success flag, not a status code, and there is no finishRequest.
 * isWorking is cleared in a finally block on the worker thread. So a new call can be accepted
 * before the previous result has reached the port.
 */
package com.syvotro.android.boot.reserve_shop.interactor;

import com.syvotro.android.boot.reserve_shop.entity.CheckFoodEnableResponse;
import com.syvotro.android.boot.reserve_shop.gateway.ICheckFoodEnableRecordGateway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class CheckFoodEnableRecordsUseCase implements CheckFoodEnableInputPort {

    private ICheckFoodEnableRecordGateway mGateway;
    private ExecutorService mTaskExecutor;
    private Executor mResponseHandler;
    private CheckFoodEnableOutputPort mOutputPort;
    private volatile boolean isWorking = false;

    public CheckFoodEnableRecordsUseCase(ICheckFoodEnableRecordGateway gateway, ExecutorService taskExecutor, Executor responseHandler, CheckFoodEnableOutputPort outputPort) {
        this.mGateway = gateway;
        this.mTaskExecutor = taskExecutor;
        this.mResponseHandler = responseHandler;
        this.mOutputPort = outputPort;
    }

    @Override
    public void checkFoodEnable(String foodIds, String setIdList, String shopId) {
        // Calls made while busy return without any callback.
        if (isWorking) {
            return;
        }
        isWorking = true;
        mOutputPort.startRequest();
        mTaskExecutor.submit(() -> {
            try {
                CheckFoodEnableResponse result = mGateway.checkFoodEnable(foodIds, setIdList, shopId);
                // A null result would throw a NullPointerException here; the catch below turns
                // that into a failure callback with the exception's message.
                if (result.success) {
                    mResponseHandler.execute(() -> mOutputPort.checkFoodEnableSuccess(result));
                } else {
                    mResponseHandler.execute(() -> mOutputPort.checkFoodEnableFailed(result.errMsg));
                }
            } catch (Exception e) {
                mResponseHandler.execute(() -> mOutputPort.checkFoodEnableFailed(e.getMessage()));
            } finally {
                // This runs on the worker thread as soon as the callback is posted, which may be
                // before the response executor has run it.
                isWorking = false;
            }
        });
    }
}
