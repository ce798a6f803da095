/*
 * Runs the gateway fetch on the shared network executor and hands the outcome to the output port
 * on the UI executor. An empty or null error string counts as success; any other text is passed to
 * getMediumFailed. The isWorking flag lets one fetch run at a time. It is cleared in finally, so a
 * thrown exception does not block later requests.
 */
package com.syvotro.android.boot.medium_manager.interactor;

import android.text.TextUtils;

import com.syvotro.android.boot.medium_manager.gateway.MediumGateway;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class MediumUseCase implements MediumInputPort {

    private MediumGateway mGateway;

    private ExecutorService mTaskExecutor;

    private Executor mResponseHandler;

    private MediumOutputPort mOutputPort;
    private volatile boolean isWorking = false;
    public MediumUseCase(MediumGateway mediumGateway, MediumOutputPort mediumOutputPort) {
        this.mGateway = mediumGateway;
        this.mTaskExecutor = ExecutorProvider.getInstance().networkExecutor();
        this.mResponseHandler = ExecutorProvider.getInstance().uiExecutor();
        this.mOutputPort = mediumOutputPort;
    }

    @Override
    public void toGetMedium() {
        // A call made while a fetch is pending is dropped, not queued, so it gets no callback of
        // its own.
        if (isWorking){
            return;
        }
        isWorking = true;
        mTaskExecutor.submit(() -> {
            try {
                String errMsg =  mGateway.toGetMedium();
                if (TextUtils.isEmpty(errMsg)){
                    mResponseHandler.execute(()-> mOutputPort.getMediumSuccess());
                }else {
                    mResponseHandler.execute(()-> mOutputPort.getMediumFailed(errMsg));

                }
            } finally {
                // the request is only finished once the background task is done
                isWorking = false;
            }

        });
    }
}
