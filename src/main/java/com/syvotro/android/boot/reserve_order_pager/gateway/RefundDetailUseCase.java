/*
 * Fetches one refund's details on the network executor and reports to a RefundDetailOutputPort on
 * the UI executor, both taken from ExecutorProvider. toRefundDetail posts startRequest first. The
 * background task then calls the gateway and posts success or failure.
 */
package com.syvotro.android.boot.reserve_order_pager.gateway;

import com.syvotro.android.boot.reserve_order_pager.entity.RefundInfoEntity;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class RefundDetailUseCase implements RefundDetailInputPort {
    private HttpRefundDetailGateway mGateway;
    private ExecutorService mTaskExecutor;
    private Executor mResponseHandler;
    private RefundDetailOutputPort mOutputPort;
    private volatile boolean isWorking = false;

    public RefundDetailUseCase(HttpRefundDetailGateway gateway, RefundDetailOutputPort outputPort) {
        this.mGateway = gateway;
        this.mTaskExecutor = ExecutorProvider.getInstance().networkExecutor();
        this.mResponseHandler = ExecutorProvider.getInstance().uiExecutor();
        this.mOutputPort = outputPort;
    }

    @Override
    public void toRefundDetail(String refundId) {
        if (this.isWorking) {
            return;
        }

        isWorking = true;
        mResponseHandler.execute(() -> mOutputPort.startRequest());
        mTaskExecutor.submit(() -> {
            RefundInfoEntity refundInfo;
            try {
                refundInfo = this.mGateway.toRefundDetailRequest(refundId);
            } catch (Exception e) {
                this.mResponseHandler.execute(() -> this.mOutputPort.getRefundDetailFailed(e.getMessage()));
                return;
            }
            if (refundInfo != null) {
                this.mResponseHandler.execute(() -> this.mOutputPort.getRefundDetailSuccess(refundInfo));
            } else {
                this.mResponseHandler.execute(() -> this.mOutputPort.getRefundDetailFailed(mGateway.getmErrorMessage()));
            }
        });
        isWorking = false;
    }
}
