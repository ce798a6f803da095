/*
 * Requests a code for a mobile number, one request at a time. The port hears startRequest on the
 * UI executor, the gateway call runs on the task executor, and success or the gateway's error
 * message is posted back on the UI executor.
 */
package com.syvotro.android.boot.sim_code.interactor;

import com.syvotro.android.boot.sim_code.gateway.HttpGetSimCodeGateway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Sends the code request on the task executor and reports on the UI executor.
 */
public class GetSimCodeUseCase {
    private boolean isWorking;

    private HttpGetSimCodeGateway gateway;

    private ExecutorService taskExecutor;

    private Executor uiExecutor;

    private IGetSimCodeOutputPort outputPort;

    public GetSimCodeUseCase(HttpGetSimCodeGateway gateway, ExecutorService taskExecutor, Executor uiExecutor, IGetSimCodeOutputPort outputPort) {
        this.gateway = gateway;
        this.taskExecutor = taskExecutor;
        this.uiExecutor = uiExecutor;
        this.outputPort = outputPort;
    }

    public void getSimCode(String mobile) {
        // A call made while a request is still out is dropped, with no callback at all.
        if (isWorking) {
            return;
        }
        isWorking = true;
        uiExecutor.execute(() -> outputPort.startRequest());
        taskExecutor.execute(() -> {
            boolean isSuccess = gateway.getSimCode(mobile);
            uiExecutor.execute(() -> {
                if (isSuccess) {
                    outputPort.getSimCodeSuccess();
                } else {
                    outputPort.getSimCodeFailed(gateway.getErrorMsg());
                }
            });
            // Cleared on the task thread once the result is posted, possibly before that result's
            // callback has run.
            isWorking = false;
        });
    }
}
