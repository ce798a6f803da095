/*
 * Fetches one user's account info off the UI thread and delivers the outcome on the UI thread.
 * getUserInfo runs the blocking gateway call on the shared network executor, then posts a task to
 * the UI executor. That task calls the output port's success callback with the entity, or its
 * failure callback with the gateway's error message when the entity is null.
 */
package com.syvotro.android.boot.mine.interactor;

import com.syvotro.android.boot.mine.entity.UserInfoEntity;
import com.syvotro.android.boot.mine.gateway.HttpUserInfoGateway;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class UserInfoUseCase implements IUserInfoInputPort {

    private HttpUserInfoGateway gateway;
    private ExecutorService taskExecutor;
    private Executor uiExecutor;
    private IUserInfoOutputPort outputPort;
    private boolean isWorking;

    public UserInfoUseCase(HttpUserInfoGateway gateway, IUserInfoOutputPort outputPort) {
        this.gateway = gateway;
        this.taskExecutor = ExecutorProvider.getInstance().networkExecutor();
        this.uiExecutor = ExecutorProvider.getInstance().uiExecutor();
        this.outputPort = outputPort;
    }

    @Override
    public void getUserInfo(String supplierId, String supplierUserId) {
        taskExecutor.execute(() -> {
            UserInfoEntity response = gateway.getUserInfo(supplierId, supplierUserId);
            // The gateway result is captured before this hop, so the port's callbacks run on the
            // UI executor and may update views directly.
            uiExecutor.execute(() -> {
                if (response != null) {
                    outputPort.getUserInfoSuccess(response);
                } else {
                    outputPort.getUserInfoFailed(gateway.getErrorMsg());
                }
            });
        });
    }

}
