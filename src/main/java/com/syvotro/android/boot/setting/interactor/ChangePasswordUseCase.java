/*
 * Runs a password change off the UI thread. It first tells the output port that a request started,
 * then calls the gateway on the network executor. The success or failure callback is then posted
 * back through the UI executor. An isWorking flag makes calls that arrive while a request is
 * running return without doing anything; the network task clears the flag after it posts the
 * result.
 */
package com.syvotro.android.boot.setting.interactor;

import com.syvotro.android.boot.setting.gateway.HttpChangePasswordGateway;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class ChangePasswordUseCase implements IChangePasswordInputPort {
    private boolean isWorking;

    private ExecutorService taskExecutor;

    private HttpChangePasswordGateway gateway;

    private Executor uiExecutor;

    private IChangePasswordOutputPort outputPort;

    public ChangePasswordUseCase(HttpChangePasswordGateway gateway, IChangePasswordOutputPort outputPort) {
        this.gateway = gateway;
        this.taskExecutor = ExecutorProvider.getInstance().networkExecutor();
        this.uiExecutor = ExecutorProvider.getInstance().uiExecutor();
        this.outputPort = outputPort;
    }

    @Override
    public void changePassword(String oldPwd, String newPwd) {
        if(isWorking) {
            return;
        }
        isWorking = true;
        uiExecutor.execute(() -> outputPort.startRequest());
        taskExecutor.execute(() -> {
            boolean isSuccess = gateway.changePassword(oldPwd, newPwd);
             uiExecutor.execute(() -> {
                 if(isSuccess) {
                     outputPort.changePasswordSuccess();
                 } else {
                     // The error text is read from the gateway on the UI thread, after its
                     // changePassword call has returned false and stored the message.
                     outputPort.changePasswordFailed(gateway.getErrorMsg());
                 }
             });
             isWorking = false;
        });
    }
}
