/*
 * Loads the child list through the gateway on the task executor and hands either the list or the
 * error message to the output port on the UI executor, after first announcing the request with
 * startRequest. Calls that arrive while a load is pending are ignored through isWorking.
 */
package com.syvotro.android.boot.child.interactor;

import com.syvotro.android.boot.child.entity.ChildListResponse;
import com.syvotro.android.boot.child.gateway.IChildListGateway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class ChildListUseCase implements IChildListInputPort {

    private boolean isWorking;
    private IChildListGateway gateway;
    private ExecutorService taskExecutor;
    private Executor uiExecutor;
    private IChildListOutputPort outputPort;

    public ChildListUseCase(IChildListGateway gateway, ExecutorService taskExecutor, Executor uiExecutor, IChildListOutputPort outputPort) {
        this.gateway = gateway;
        this.taskExecutor = taskExecutor;
        this.uiExecutor = uiExecutor;
        this.outputPort = outputPort;
    }

    @Override
    public void getChildList() {
        if (isWorking) {
            return;
        }

        isWorking = true;

        uiExecutor.execute(() -> {
            outputPort.startRequest();
        });

        taskExecutor.execute(() -> {
            ChildListResponse response = gateway.getList();
            // Success passes response.list straight through; on failure the list is never read and
            // only errMsg is forwarded.
            if (response.success) {
                uiExecutor.execute(() -> {
                    outputPort.getChildListSuccess(response.list);
                });
            } else {
                uiExecutor.execute(() -> {
                    outputPort.getChildListFailed(response.errMsg);
                });
            }

            isWorking = false;
        });
    }
}
