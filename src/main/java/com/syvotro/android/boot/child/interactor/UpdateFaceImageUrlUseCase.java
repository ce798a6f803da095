/*
 * Sends a new face image URL for a supplier user through the gateway on the task executor and
 * reports to the output port on the UI executor, beginning with a startRequest notice. The string
 * the gateway returns is an error message, so null or empty means success.
 */
package com.syvotro.android.boot.child.interactor;

import android.text.TextUtils;

import com.syvotro.android.boot.child.gateway.IUpdateFaceImageUrlGateway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class UpdateFaceImageUrlUseCase implements IUpdateFaceImageUrlInputPort {

    private boolean isWorking;
    private IUpdateFaceImageUrlGateway gateway;
    private ExecutorService taskExecutor;
    private Executor uiExecutor;
    private IUpdateFaceImageUrlOutputPort outputPort;

    public UpdateFaceImageUrlUseCase(IUpdateFaceImageUrlGateway gateway, ExecutorService taskExecutor, Executor uiExecutor, IUpdateFaceImageUrlOutputPort outputPort) {
        this.gateway = gateway;
        this.taskExecutor = taskExecutor;
        this.uiExecutor = uiExecutor;
        this.outputPort = outputPort;
    }

    @Override
    public void updateFaceImageUrl(String supplierId, String supplierUserId, String faceImageUrl) {
        if (isWorking) {
            return;
        }

        isWorking = true;

        uiExecutor.execute(() -> {
            outputPort.startRequest();
        });

        taskExecutor.execute(() -> {
            String errMsg = gateway.updateFaceImageUrl(supplierId, supplierUserId, faceImageUrl);
            // TextUtils.isEmpty returns true for both null and an empty string, so either reply
            // takes the uploadSuccess path; any other text is passed to uploadFailed unchanged.
            if (TextUtils.isEmpty(errMsg)) {
                uiExecutor.execute(() -> {
                    outputPort.uploadSuccess();
                });
            } else {
                uiExecutor.execute(() -> {
                    outputPort.uploadFailed(errMsg);
                });
            }

            isWorking = false;
        });
    }
}
