/*
 * Runs the recharge-config fetch on the task executor and delivers the start notice and the result
 * to the output port through the response executor. A volatile busy flag makes calls return at
 * once while an earlier request is still running.
 */
package com.syvotro.android.boot.get_recharge_config.interactor;

import com.syvotro.android.boot.get_recharge_config.gateway.GetRechargeConfigGateway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class GetRechargeConfigUseCase {

    private volatile boolean isWorking = false;

    private GetRechargeConfigOutputPort outputPort;
    private GetRechargeConfigGateway gateway;
    private Executor responseHandler;
    private ExecutorService taskExecutor;

    public GetRechargeConfigUseCase(
            GetRechargeConfigGateway gateway,
            ExecutorService taskExecutor,
            Executor responseHandler,
            GetRechargeConfigOutputPort outputPort) {
        this.outputPort = outputPort;
        this.gateway = gateway;
        this.taskExecutor = taskExecutor;
        this.responseHandler = responseHandler;
    }

    public void getRechargeConfig(String supplierId,String supplierUserId) {
        // A call made before the running task clears the flag returns silently and triggers no
        // callback at all.
        if (isWorking) {
            return;
        }
        isWorking = true;

        // startRequesting is queued before the task is submitted, so with a serial response
        // executor it runs before succeed or failed.
        responseHandler.execute(() -> outputPort.startRequesting());

        taskExecutor.submit(() -> {
            try {
                GetRechargeConfigResponse response = gateway.getRechargeConfig(supplierId,supplierUserId);
                if (response.success) {
                    // 成功
                    responseHandler.execute(() -> {
                        outputPort.succeed(response.channelList);
                    });
                } else {
                    // 失败
                    responseHandler.execute(() -> {
                        outputPort.failed(response.errorMessage);
                    });
                }
                // The flag is cleared on the worker thread, possibly before the queued result
                // callback has run.
                isWorking = false;
            } catch (Exception exception) {
                responseHandler.execute(() -> {
                    outputPort.failed(exception.getMessage());
                });
                isWorking = false;
            }
        });
    }
}
