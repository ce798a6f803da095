/*
 * Submits a refund request in the background and reports progress to a RefundCreateOutputPort.
 * toRefundCreate posts startRequest to the UI executor and runs the gateway call on the network
 * executor, both taken from ExecutorProvider. It then posts either success with the returned
 * RefundInfoEntity or failure with a message back to the UI executor.
 */
package com.syvotro.android.boot.reserve_order_pager.gateway;

import com.syvotro.android.boot.reserve_order_pager.entity.RefundInfoEntity;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class RefundCreateUseCase implements RefundCreateInputPort {
    private HttpRefundCreateGateway mGateway;
    private ExecutorService mTaskExecutor;
    private Executor mResponseHandler;
    private RefundCreateOutputPort mOutputPort;
    private volatile boolean isWorking = false;

    public RefundCreateUseCase(HttpRefundCreateGateway gateway, RefundCreateOutputPort outputPort) {
        this.mGateway = gateway;
        this.mTaskExecutor = ExecutorProvider.getInstance().networkExecutor();
        this.mResponseHandler = ExecutorProvider.getInstance().uiExecutor();
        this.mOutputPort = outputPort;
    }

    @Override
    public void toRefundCreate(String orderId, String amount, String reason, String userId, String userName) {
        // A second call while a request is in flight is dropped; the flag is cleared only in the
        // task's finally block, after the outcome has been posted.
        if (this.isWorking) {
            return;
        }

        this.isWorking = true;
        this.mResponseHandler.execute(() -> this.mOutputPort.startRequest());
        this.mTaskExecutor.submit(() -> {
            try {
                RefundInfoEntity refundInfo = this.mGateway.toRefundRequest(orderId, amount, reason, userId, userName);
                // A null result means the gateway failed without throwing, so its stored error
                // message is reported; a thrown exception reports the exception's own message
                // instead.
                if (refundInfo != null) {
                    this.mResponseHandler.execute(() -> this.mOutputPort.refundRequestSuccess(refundInfo));
                } else {
                    this.mResponseHandler.execute(() -> this.mOutputPort.refundRequestFailed(this.mGateway.getmErrorMessage()));
                }
            } catch (Exception e) {
                this.mResponseHandler.execute(() -> this.mOutputPort.refundRequestFailed(e.getMessage()));
            } finally {
                isWorking = false;
            }
        });
    }
}
