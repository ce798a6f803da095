/*
 * Binds a contact phone number to a supplier user: the gateway request runs on the task executor,
 * while the start, success and failure notices reach the output port through the UI executor. The
 * isWorking flag drops any call made while an earlier one is still pending, so each instance has
 * at most one request in flight.
 */
package com.syvotro.android.boot.child.interactor;

import com.syvotro.android.boot.child.entity.BindSupplierChildResponse;
import com.syvotro.android.boot.child.gateway.IBindContactPhoneGateway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class BindContactPhoneUseCase implements IBindContactPhoneInputPort {

    private boolean isWorking;
    private IBindContactPhoneGateway gateway;
    private ExecutorService taskExecutor;
    private Executor uiExecutor;
    private IBindContactPhoneOutputPort outputPort;

    public BindContactPhoneUseCase(IBindContactPhoneGateway gateway, ExecutorService taskExecutor, Executor uiExecutor, IBindContactPhoneOutputPort outputPort) {
        this.gateway = gateway;
        this.taskExecutor = taskExecutor;
        this.uiExecutor = uiExecutor;
        this.outputPort = outputPort;
    }

    @Override
    public void bindContactPhone(String supplierId, String supplierUserId, String contactPhone) {
        // A repeat call made before the worker clears the flag returns silently, with no
        // startRequest and no failure notice.
        if (isWorking) {
            return;
        }

        isWorking = true;

        uiExecutor.execute(() -> {
            outputPort.startRequest();
        });

        taskExecutor.execute(() -> {
            BindSupplierChildResponse response = gateway.bindContactPhone(supplierId, supplierUserId, contactPhone);
            if (response.success) {
                uiExecutor.execute(() -> {
                    outputPort.bindContactPhoneSuccess();
                });
            } else {
                uiExecutor.execute(() -> {
                    outputPort.bindContactPhoneFailed(response.errMsg);
                });
            }

            isWorking = false;
        });
    }
}
