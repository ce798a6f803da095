/*
 * Allows one upload at a time through isWorking. It posts startRequest to the UI executor, runs
 * the gateway on the network executor, and posts either uploadSuccess or uploadFailed back to the
 * UI executor. Each accepted call ends in exactly one result call.
 */
package com.syvotro.android.boot.child.interactor;

import android.graphics.Bitmap;

import com.syvotro.android.boot.child.entity.UploadZolozPicResponse;
import com.syvotro.android.boot.child.gateway.IUploadFaceImageGateway;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Uploads a face picture on the network executor and reports on the UI executor.
 */
public class UploadFaceImageUseCase implements IUploadFaceImageInputPort {

    /**
     * Set on the calling thread and cleared on the network thread once the gateway returns or
     * throws.
     */
    private boolean isWorking;
    private IUploadFaceImageGateway gateway;
    private ExecutorService taskExecutor;
    private Executor uiExecutor;
    private IUploadFaceImageOutputPort outputPort;

    public UploadFaceImageUseCase(IUploadFaceImageGateway gateway, IUploadFaceImageOutputPort outputPort) {
        this.gateway = gateway;
        this.taskExecutor = ExecutorProvider.getInstance().networkExecutor();
        this.uiExecutor = ExecutorProvider.getInstance().uiExecutor();
        this.outputPort = outputPort;
    }

    @Override
    public void uploadFaceImage(String supplierId, String supplierCode, Bitmap faceImage) {
        // A second call while an upload runs is dropped with no callback at all.
        if (isWorking) {
            return;
        }

        isWorking = true;

        // Posted before the task is queued, so on a first-in, first-out UI executor it runs before
        // any result.
        uiExecutor.execute(() -> {
            outputPort.startRequest();
        });

        taskExecutor.execute(() -> {
            UploadZolozPicResponse response;
            try {
                response = gateway.uploadFaceImageUrl(supplierId, supplierCode, faceImage);
            } catch (Exception e) {
                isWorking = false;
                uiExecutor.execute(() -> outputPort.uploadFailed(e.getMessage()));
                return;
            }
            // When success is false, the reply's own message is reported as the error.
            if (response.success) {
                uiExecutor.execute(() -> {
                    outputPort.uploadSuccess(response);
                });
            } else {
                uiExecutor.execute(() -> {
                    outputPort.uploadFailed(response.message);
                });
            }

            // Cleared after posting, so a new upload may start before the UI has shown this
            // result.
            isWorking = false;
        });
    }
}
