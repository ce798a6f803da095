/*
 * Runs a phone-number change with the same flow as the password change. The start callback goes
 * through the UI executor, the gateway call runs on the network executor, and the result is posted
 * back to the UI executor. While isWorking is set, repeated calls are ignored; the network task
 * clears it once the result callback has been queued.
 */
package com.syvotro.android.boot.setting.interactor;

import com.syvotro.android.boot.setting.gateway.HttpChangePhoneGateway;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class ChangePhoneUseCase implements IChangePhoneInputPort {
    private boolean isWorking;

    private ExecutorService taskExecutor;

    private HttpChangePhoneGateway gateway;

    private Executor uiExecutor;

    private IChangePhoneOutputPort outputPort;

    public ChangePhoneUseCase(HttpChangePhoneGateway gateway, IChangePhoneOutputPort outputPort) {
        this.gateway = gateway;
        this.taskExecutor = ExecutorProvider.getInstance().networkExecutor();
        this.uiExecutor = ExecutorProvider.getInstance().uiExecutor();
        this.outputPort = outputPort;
    }

    @Override
    public void changePhone(String phone, String code) {
        if(isWorking) {
            return;
        }
        isWorking = true;
        uiExecutor.execute(() -> outputPort.startRequest());
        taskExecutor.execute(() -> {
            boolean isSuccess = gateway.changePhone(phone, code);
             uiExecutor.execute(() -> {
                 if(isSuccess) {
                     outputPort.changePhoneSuccess();
                 } else {
                     // The message shown is whatever the gateway stored during the failed
                     // changePhone call.
                     outputPort.changePhoneFailed(gateway.getErrorMsg());
                 }
             });
             isWorking = false;
        });
    }
}
