/*
 * Performs logout with the same start, background, and result flow as the other use cases. Here,
 * though, the gateway and both executors are passed in by the caller rather than taken from
 * ExecutorProvider. The gateway's string result decides the outcome, and isWorking blocks
 * overlapping calls until the network task finishes.
 */
package com.syvotro.android.boot.setting.interactor;

import com.syvotro.android.boot.setting.gateway.ILogoutGateway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class LogoutUseCase implements ILogoutInputPort {
    private boolean isWorking;

    private ExecutorService taskExecutor;

    private ILogoutGateway gateway;

    private Executor uiExecutor;

    private ILogoutOutputPort outputPort;

    public LogoutUseCase(ILogoutGateway gateway, ExecutorService taskExecutor, Executor uiExecutor, ILogoutOutputPort outputPort) {
        this.gateway = gateway;
        this.taskExecutor = taskExecutor;
        this.uiExecutor = uiExecutor;
        this.outputPort = outputPort;
    }

    @Override
    public void logout(String token) {
        if(isWorking) {
            return;
        }
        isWorking = true;
        uiExecutor.execute(() -> outputPort.startRequest());
        taskExecutor.execute(() -> {
            String result = gateway.logout(token);
             // Empty text from the gateway is the success signal; any other text, including the
             // fixed fallback message, goes to logoutFailed.
             if(result.isEmpty()) {
                 uiExecutor.execute(() -> outputPort.logoutSuccess());
             } else {
                 uiExecutor.execute(() -> outputPort.logoutFailed(result));
             }
             isWorking = false;
        });
    }
}
