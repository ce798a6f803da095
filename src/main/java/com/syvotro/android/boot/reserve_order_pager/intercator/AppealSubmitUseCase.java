/*
 * Submits an appeal off the UI thread. The constructor takes the network and UI executors from
 * ExecutorProvider. toAppealSubmit posts startRequest to the UI executor, runs the gateway call on
 * the network executor, and posts the outcome back to the UI executor.
 */
package com.syvotro.android.boot.reserve_order_pager.intercator;

import com.syvotro.android.boot.reserve_order_pager.gateway.HttpAppealSubmitGateway;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.canteen.http.zys.ZysHttpResponse;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class AppealSubmitUseCase implements AppealSubmitInputPort {
    private volatile boolean isWorking = false;
    private HttpAppealSubmitGateway mGateway;
    private ExecutorService mTaskExecutor;
    private Executor mResponseHandler;
    private AppealSubmitOutputPort mOutputPort;

    public AppealSubmitUseCase(HttpAppealSubmitGateway gateway, AppealSubmitOutputPort outputPort) {
        mGateway = gateway;
        mTaskExecutor = ExecutorProvider.getInstance().networkExecutor();
        mResponseHandler = ExecutorProvider.getInstance().uiExecutor();
        mOutputPort = outputPort;
    }

    @Override
    public void toAppealSubmit(String orderId, String appealDesc) {
        // A call made while a submission is in flight is ignored and gets no callback.
        if (isWorking) {
            return;
        }
        isWorking = true;
        mResponseHandler.execute(() -> mOutputPort.startRequest());
        mTaskExecutor.submit(() -> {
            try {
                // The untyped response is used directly: its success flag picks the callback, and
                // its errorMessage is passed on failure.
                ZysHttpResponse result = mGateway.toAppealSubmit(orderId, appealDesc);
                if (result.success) {
                    mResponseHandler.execute(() -> mOutputPort.appealSubmitSuccess());
                } else {
                    mResponseHandler.execute(() -> mOutputPort.AppealSubmitFailed(result.errorMessage));
                }
            } finally {
                // Reset in finally so that a gateway call that throws still allows the next
                // submission; that path posts no result callback.
                isWorking = false;
            }
        });
    }
}
