/*
 * Runs an update check on a background executor and reports to CheckUpdateOutputPort.
 * startCheckUpdate sets a busy flag, notifies the output port on the caller's thread, runs the
 * gateway on the task executor, and posts success or failure through the response executor.
 */
package com.syvotro.android.boot.checkUpdate.interactor;

import com.syvotro.android.boot.checkUpdate.entity.CheckUpdateEntity;
import com.syvotro.android.boot.checkUpdate.gateway.CheckUpdateGateway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class CheckUpdateUseCase implements CheckUpdateInputPort {

    private volatile boolean isWorking = false;

    private CheckUpdateGateway mGateway;

    private ExecutorService mTaskExecutor;

    private Executor mResponseHandler;

    private CheckUpdateOutputPort mOutputPort;

    public CheckUpdateUseCase(CheckUpdateGateway gateway, ExecutorService taskExecutor, Executor responseHandler, CheckUpdateOutputPort outputPort) {
        this.mGateway = gateway;
        this.mTaskExecutor = taskExecutor;
        this.mResponseHandler = responseHandler;
        this.mOutputPort = outputPort;
    }

    @Override
    public void startCheckUpdate() {
        // A call made while a check is running is ignored, with no callback.
        if (isWorking) {
            return;
        }

        isWorking = true;

        mOutputPort.startCheckUpdate();
        mTaskExecutor.submit(() -> {
            try {
                // 业务方法
                CheckUpdateEntity result = mGateway.toStartCheckUpdate();
                // A null result and a thrown exception both end in checkUpdateFailed, which
                // carries no reason.
                if (result != null) {
                    mResponseHandler.execute(() -> mOutputPort.checkUpdateSuccess(result));
                } else {
                    // 异常处理
                    mResponseHandler.execute(() -> mOutputPort.checkUpdateFailed());
                }
            } catch (Exception e) {
                mResponseHandler.execute(() -> mOutputPort.checkUpdateFailed());
            } finally {
                // Cleared even on failure so the next call can run.
                isWorking = false;
            }
        });
    }
}
