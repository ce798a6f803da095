/*
 * Binds a supplier child record, identified by supplier and user id, through the gateway on the
 * task executor. It reports start, success or failure to the output port on the UI executor. The
 * isWorking flag turns overlapping calls into no-ops until the worker finishes.
 */
package com.syvotro.android.boot.child.interactor;

import com.syvotro.android.boot.child.entity.BindSupplierChildResponse;
import com.syvotro.android.boot.child.gateway.IBindSupplierChildGateway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class BindSupplierChildUseCase implements IBindSupplierChildInputPort {

    private boolean isWorking;
    private IBindSupplierChildGateway gateway;
    private ExecutorService taskExecutor;
    private Executor uiExecutor;
    private IBindSupplierChildOutputPort outputPort;

    public BindSupplierChildUseCase(IBindSupplierChildGateway gateway, ExecutorService taskExecutor, Executor uiExecutor, IBindSupplierChildOutputPort outputPort) {
        this.gateway = gateway;
        this.taskExecutor = taskExecutor;
        this.uiExecutor = uiExecutor;
        this.outputPort = outputPort;
    }

    @Override
    public void bindSupplierChild(String supplierId, String supplierUserId) {
        if (isWorking) {
            return;
        }

        isWorking = true;

        uiExecutor.execute(() -> {
            outputPort.startRequest();
        });

        taskExecutor.execute(() -> {
            BindSupplierChildResponse response = gateway.bindSupplierChild(supplierId, supplierUserId);
            // On failure the response's errMsg is forwarded unchanged, so the output port receives
            // exactly what the gateway put there.
            if (response.success) {
                uiExecutor.execute(() -> {
                    outputPort.bindSuccess();
                });
            } else {
                uiExecutor.execute(() -> {
                    outputPort.bindFailed(response.errMsg);
                });
            }

            // The flag is cleared once the result has been queued, so a new call can be accepted
            // before the UI has shown the previous outcome.
            isWorking = false;
        });
    }
}
