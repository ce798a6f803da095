/*
 * Guards against a double submit with a flag, tells the screen a request has started, runs the
 * gateway on the network executor and posts either success or the gateway's message back to the
 * UI. Both executors are taken from the ExecutorProvider singleton when the use case is built.
 */
package com.syvotro.android.boot.login.interactor;

import com.syvotro.android.boot.login.gateway.HttpForgetPwdGateway;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Runs the password reset on the network executor and reports back on the UI executor.
 */
public class ForgetPwdUseCase {
    private boolean isWorking;

    private ExecutorService taskExecutor;

    private HttpForgetPwdGateway gateway;

    private Executor uiExecutor;

    private IForgetPwdOutputPort outputPort;

    public ForgetPwdUseCase(HttpForgetPwdGateway gateway, IForgetPwdOutputPort outputPort) {
        this.gateway = gateway;
        this.taskExecutor = ExecutorProvider.getInstance().networkExecutor();
        this.uiExecutor = ExecutorProvider.getInstance().uiExecutor();
        this.outputPort = outputPort;
    }

    public void forgetPwd(String mobile, String mobileCode, String password) {
        // A second call made while one is running is dropped without any callback.
        if (isWorking) {
            return;
        }
        isWorking = true;
        // Posted rather than called, so startRequest reaches the screen on the UI thread whatever
        // thread calls forgetPwd.
        uiExecutor.execute(() -> outputPort.startRequest());
        taskExecutor.execute(() -> {
            boolean isSuccess = gateway.forgetPwd(mobile, mobileCode, password);
            uiExecutor.execute(() -> {
                if (isSuccess) {
                    outputPort.getForgetPwdSuccess();
                } else {
                    outputPort.getForgetPwdFailed(gateway.getErrorMsg());
                }
            });
            // Cleared on the network thread just after the result is posted, so a new request may
            // begin before the screen has handled the old result.
            isWorking = false;
        });
    }
}
