/*
 * Runs the switch-config fetch on the network executor and reports start, success or failure to
 * the output port through the UI executor. The volatile isWorking flag drops calls made while a
 * fetch is running. It is cleared on the UI executor right after the result callback.
 */
package com.syvotro.android.boot.switch_config.interactor;

import com.syvotro.android.boot.switch_config.dto.SwitchConfigDto;
import com.syvotro.android.boot.switch_config.gateway.HttpGetSwitchConfigGateway;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class GetSwitchConfigUseCase implements GetSwitchConfigInputPort {

    private HttpGetSwitchConfigGateway mGateway;

    private ExecutorService mTaskExecutor;

    private Executor mResponseHandler;

    private GetSwitchConfigOutputPort mOutputPort;

    private volatile boolean isWorking = false;



    public GetSwitchConfigUseCase(HttpGetSwitchConfigGateway mGateway, GetSwitchConfigOutputPort mOutputPort) {
        this.mGateway = mGateway;
        this.mTaskExecutor = ExecutorProvider.getInstance().networkExecutor();
        this.mResponseHandler = ExecutorProvider.getInstance().uiExecutor();
        this.mOutputPort = mOutputPort;
    }

    @Override
    public void toGetSwitchConfig(String supplierCode) {

        // A call made during a running fetch returns at once and triggers no callback.
        if (isWorking) {
            return;
        }

        isWorking = true;

        mResponseHandler.execute(() -> {
            mOutputPort.startGetSwitchConfig();
        });

        mTaskExecutor.submit(() -> {
            SwitchConfigDto switchConfigEntity = mGateway.getSwitchConfig(supplierCode);
            if (switchConfigEntity != null) {
                // Results go back through mResponseHandler, so the output port is only called on
                // that executor.
                mResponseHandler.execute(() -> {
                    mOutputPort.getSwitchConfigSuccess(switchConfigEntity);
                    isWorking = false;
                });
            } else {
                mResponseHandler.execute(() -> {
                    // The message is read after the failed call, so it is the one that call stored
                    // in the gateway.
                    mOutputPort.getSwitchConfigFailed(mGateway.getmErrorMessage());
                    isWorking = false;
                });
            }

        });
    }
}
