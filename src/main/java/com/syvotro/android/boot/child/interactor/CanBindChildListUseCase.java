/*
 * Fetches the children that can be bound to an ID card number: the gateway call runs on the task
 * executor, and the outcome goes to the output port on the UI executor. Unlike the other use cases
 * here, it catches exceptions thrown by the gateway and reports them as an ordinary failure.
 */
package com.syvotro.android.boot.child.interactor;

import com.syvotro.android.boot.child.entity.CanBindChildResponse;
import com.syvotro.android.boot.child.gateway.ICanBindChildListGateway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class CanBindChildListUseCase implements ICanBindChildListInputPort {

    private boolean isWorking;
    private ICanBindChildListGateway gateway;
    private ExecutorService taskExecutor;
    private Executor uiExecutor;
    private ICanBindChildListOutputPort outputPort;

    public CanBindChildListUseCase(ICanBindChildListGateway gateway, ExecutorService taskExecutor, Executor uiExecutor, ICanBindChildListOutputPort outputPort) {
        this.gateway = gateway;
        this.taskExecutor = taskExecutor;
        this.uiExecutor = uiExecutor;
        this.outputPort = outputPort;
    }

    @Override
    public void getCanBindChildList(String idCard) {
        if (isWorking) {
            return;
        }

        isWorking = true;

        uiExecutor.execute(() -> {
            outputPort.startRequest();
        });

        taskExecutor.execute(() -> {
            CanBindChildResponse response;
            try {
                response = gateway.getCanBindSupplierUserList(idCard);
            } catch (Exception e) {
                // The flag is reset before returning, so an exception does not leave the use case
                // refusing every later call. The exception's message, which may be null, becomes
                // the failure text.
                isWorking = false;
                uiExecutor.execute(() -> outputPort.getCanBindChildFailed(e.getMessage()));
                return;
            }
            if (response.success) {
                uiExecutor.execute(() -> {
                    outputPort.getCanBindChildSuccess(response.list);
                });
            } else {
                uiExecutor.execute(() -> {
                    outputPort.getCanBindChildFailed(response.errMsg);
                });
            }

            isWorking = false;
        });
    }
}
