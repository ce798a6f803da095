/*
 * Runs a rate request off the UI thread and reports back on it. toRechargeRate posts startRequest
 * to the UI executor, submits the gateway call to the network executor, and from that task posts
 * either the returned list or the gateway's stored error message to the output port. The gateway
 * is held as the concrete HTTP class so that its getmErrorMessage can be read after a null result.
 */
package com.syvotro.android.boot.recharge.gateway;

import com.syvotro.android.boot.recharge.dto.RechargeRateDto;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class RechargeRateRecordUseCase implements RechargeRateInputPort{

    private volatile boolean isWorking = false;
    private ExecutorService mTaskExecutor;
    private Executor mResponseHandler;
    private HttpRechargeRateRecordGateway mGateway;
    private RechargeRateOutputPort mOutputPort;

    public RechargeRateRecordUseCase(HttpRechargeRateRecordGateway gateway,
                                       RechargeRateOutputPort outputPort) {
        this.mGateway = gateway;
        this.mTaskExecutor = ExecutorProvider.getInstance().networkExecutor();
        this.mResponseHandler = ExecutorProvider.getInstance().uiExecutor();
        this.mOutputPort = outputPort;
    }

    @Override
    public void toRechargeRate(String supplierId,String orgId) {
        if (isWorking) {
            return;
        }
        isWorking = true;

        mResponseHandler.execute(() -> mOutputPort.startRequest());

        mTaskExecutor.submit(() -> {
            // A null result is the only failure signal; the error text is read from the gateway
            // later, inside the UI callback.
            List<RechargeRateDto> result = mGateway.toGetRechargeRate(supplierId, orgId);
            if (result != null) {
                // 返回成功
                mResponseHandler.execute(() ->
                        mOutputPort.getRechargeRateSuccess(result)
                );
            } else {
                // 返回失败
                mResponseHandler.execute(() ->
                        mOutputPort.getRechargeRateFailed(mGateway.getmErrorMessage())
                );
            }
        });

        isWorking = false;
    }
}
