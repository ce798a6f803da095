/*
 * Lets only one supplier lookup run at a time. It marks itself busy, tells the screen the lookup
 * has started, and runs the gateway on the task executor. It then posts either success with the
 * data or a bare failure to the response executor. Whoever builds the use case supplies both
 * executors.
 */
package com.syvotro.android.boot.login.interactor;

import com.syvotro.android.boot.login.dto.SupplierVoDto;
import com.syvotro.android.boot.login.gateway.HttpGetSupplierGateway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Asks a company's server for its supplier on the task executor and reports on the response
 * executor.
 */
public class GetSupplierUseCase {

    /**
     * Volatile because it is set on the caller's thread and cleared on the task thread.
     */
    private volatile boolean isWorking = false;

    private HttpGetSupplierGateway mGateway;

    private ExecutorService mTaskExecutor;

    private Executor mResponseHandler;

    private GetSupplierOutputPort mOutputPort;

    public GetSupplierUseCase(HttpGetSupplierGateway gateway, ExecutorService taskExecutor, Executor responseHandler, GetSupplierOutputPort outputPort) {
        this.mGateway = gateway;
        this.mTaskExecutor = taskExecutor;
        this.mResponseHandler = responseHandler;
        this.mOutputPort = outputPort;
    }

    public void toGetSupplier(String supplierCode, String url) {
        if (isWorking) {
            return;
        }
        isWorking = true;
        // Called directly on the caller's thread, before the task is queued.
        mOutputPort.startGetSupplier();
        mTaskExecutor.submit(() -> {
            SupplierVoDto result = mGateway.toGetSupplier(supplierCode, url);
            if (result != null) {
                mResponseHandler.execute(() -> mOutputPort.getSupplierSuccess(result));
            } else {
                // No message goes with the failure; the reason stays in the gateway's
                // getmErrorMessage.
                mResponseHandler.execute(() -> mOutputPort.getSupplierFailed());
            }
            // Cleared after the result is posted, so a second lookup may start before the screen
            // has handled the first result.
            isWorking = false;
        });
    }
}
