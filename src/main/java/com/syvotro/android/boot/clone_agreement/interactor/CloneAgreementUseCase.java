/*
 * Runs one agreement-copy request at a time. It reports start through the response executor, calls
 * the gateway on the task executor, and posts success or failure back through the response
 * executor to the output port. A flag drops calls made while a request is still running.
 */
package com.syvotro.android.boot.clone_agreement.interactor;

import com.syvotro.android.boot.clone_agreement.gateway.CloneAgreementGateway;
import com.melvenex.canteen.log.singleton.Logs;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class CloneAgreementUseCase {
    private CloneAgreementOutputPort outputPort;
    private CloneAgreementGateway gateway;
    private ExecutorService taskExecutor;
    private Executor responseHandler;

    public CloneAgreementUseCase(CloneAgreementGateway gateway, ExecutorService taskExecutor,
                                 Executor responseHandler, CloneAgreementOutputPort outputPort) {
        this.outputPort = outputPort;
        this.gateway = gateway;
        this.taskExecutor = taskExecutor;
        this.responseHandler = responseHandler;
    }

    /**
     * Volatile so the reset done on the worker thread is visible to the thread that makes the next
     * call.
     */
    private volatile boolean isWorking = false;

    public void getWithholdConfig(final String supplierId, final String fromUserId, final String toUserId) {
        // A call made while a request is in flight is ignored, with no callback at all.
        if (isWorking) {
            return;
        }
        isWorking = true;
        responseHandler.execute(() -> outputPort.startRequesting());
        taskExecutor.submit(() -> {
            try {
                final CloneAgreementResponse response = gateway.cloneAgreement(supplierId, fromUserId, toUserId);
                if (response != null && response.succees) {
                    responseHandler.execute(() -> {
                        outputPort.cloneSucceed();
                    });
                } else {
                    responseHandler.execute(() -> {
                        // A null response is reported as a failure with a null message.
                        outputPort.cloneFailed(response != null ? response.errMsg : null);
                    });
                }
                // The flag is cleared once the callback is queued, not after it runs, so a new
                // request may start before the previous result reaches the output port.
                isWorking = false;
            } catch (Exception e) {
                // A gateway exception is reported as a failure carrying its message, then logged.
                responseHandler.execute(() -> outputPort.cloneFailed(e.getMessage()));
                isWorking = false;
                Logs.get().e(e);
            }
        });
    }
}
