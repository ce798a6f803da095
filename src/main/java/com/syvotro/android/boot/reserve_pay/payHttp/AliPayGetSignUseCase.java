/*
 * Fetches the signature string needed for an Alipay payment on a background executor and reports
 * it through the output port. getAlipaySign signals startRequest, submits the gateway call to the
 * task executor, and posts the result through the response executor. A non-empty string goes to
 * getAliPaySignSuccess. A null or empty string goes to getAliPaySignFailed with a fixed message.
 */
package com.syvotro.android.boot.reserve_pay.payHttp;

import android.text.TextUtils;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class AliPayGetSignUseCase implements IAliPayGetSignInputPort {

    private IAliPayGetSignGateway mGateway;
    private ExecutorService mTaskExecutor;
    private Executor mResponseHandler;
    private IAliPayGetSignOutputPort mOutputPort;
    private volatile boolean isWorking = false;

    public AliPayGetSignUseCase(IAliPayGetSignGateway gateway, ExecutorService taskExecutor, Executor responseHandler, IAliPayGetSignOutputPort outputPort) {
        this.mGateway = gateway;
        this.mTaskExecutor = taskExecutor;
        this.mResponseHandler = responseHandler;
        this.mOutputPort = outputPort;
    }


    @Override
    public void getAlipaySign(final String orderId, final String supplierId, final String walletId, final String discountId) {
        if (isWorking) return;
        isWorking = true;
        mOutputPort.startRequest();
        mTaskExecutor.submit(new Runnable() {
            @Override
            public void run() {
                // Blocking call on the task executor thread. Any returned string counts as the
                // sign; no parsing or checking happens here.
                final String res = mGateway.getAliPaySign(orderId, supplierId, walletId, discountId);
                // TextUtils.isEmpty treats both null and "" as empty, so either one lands in the
                // failure branch.
                if (!TextUtils.isEmpty(res)) {
                    mResponseHandler.execute(new Runnable() {
                        @Override
                        public void run() {
                            mOutputPort.getAliPaySignSuccess(res);
                        }
                    });
                } else {
                    mResponseHandler.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Fixed text saying the payment information could not be obtained. The
                            // gateway returns only a string, so there is no error detail to pass
                            // on.
                            mOutputPort.getAliPaySignFailed("获取支付信息失败");
                        }
                    });
                }
            }
        });
        isWorking = false;
    }
}
