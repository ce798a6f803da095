/*
 * Lets only one registration run at a time. startRequest goes straight to the screen, the gateway
 * runs on the network executor, and the result is posted to the UI executor. The executors are
 * fetched from ExecutorProvider on each call rather than stored.
 */
package com.syvotro.android.boot.register.interactor;

import com.syvotro.android.boot.register.gateway.HttpRegisterGateway;
import com.melvenex.canteen.executor.ExecutorProvider;

/**
 * Runs the registration on the network executor and reports back on the UI executor.
 */
public class RegisterUseCase {
    private boolean isWorking;

    private HttpRegisterGateway gateway;

    private IRegisterOutputPort outputPort;

    public RegisterUseCase(HttpRegisterGateway gateway, IRegisterOutputPort outputPort) {
        this.gateway = gateway;
        this.outputPort = outputPort;
    }

    public void register(String mobile, String mobileCode, String password) {
        if (isWorking) {
            return;
        }
        isWorking = true;
        // Called on the caller's thread, unlike ForgetPwdUseCase, which posts it.
        outputPort.startRequest();
        ExecutorProvider.getInstance().networkExecutor().execute(() -> {
            boolean isSuccess = gateway.register(mobile, mobileCode, password);
            ExecutorProvider.getInstance().uiExecutor().execute(() -> {
                // Cleared on the UI thread before the callback, so a screen may start another
                // registration from inside registerSuccess or registerFailed.
                isWorking = false;
                if (isSuccess) {
                    outputPort.registerSuccess();
                } else {
                    outputPort.registerFailed(gateway.getErrorMsg());
                }
            });
        });
    }
}
