/*
 * Runs the app id lookup on the network executor and reports back through the output port on the
 * UI executor.
 */
package com.syvotro.android.boot.wxpay.interactor;

import android.text.TextUtils;

import com.syvotro.android.boot.wxpay.gateway.WXPayConfigGateway;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class WXPayConfigUseCase implements WXPayConfigInputPort {

    private WXPayConfigGateway mGateway;
    private ExecutorService mTaskExecutor;
    private Executor mResponseHandler;
    /**
     * Prevents overlapping lookups; it is volatile so the caller's thread sees the worker thread's
     * reset.
     */
    private volatile boolean isWorking = false;

    private WXPayConfigOutputPort mOutputPort;

    public WXPayConfigUseCase(WXPayConfigGateway gateway,WXPayConfigOutputPort outputPort) {
        mGateway = gateway;
        mTaskExecutor = ExecutorProvider.getInstance().networkExecutor();
        mResponseHandler = ExecutorProvider.getInstance().uiExecutor();
        mOutputPort = outputPort;
    }

    @Override
    public void startGetWXPayConfig(String supplierId) {
        // A call made while a lookup is running returns with no callback, and its supplier id is
        // dropped.
        if (isWorking) {
            return;
        }
        isWorking = true;
        // The start callback runs on the caller's thread, before the task is submitted.
        mOutputPort.toStartGetWXPayConfig();
        mTaskExecutor.submit(() -> {
            String wx_appid;
            try {
                wx_appid = mGateway.toGetWXPayConfig(supplierId);
            } catch (Exception e) {
                isWorking = false;
                mResponseHandler.execute(()-> mOutputPort.getWXPayConfigFailed());
                return;
            }
            // The flag clears before the result is posted, so a new lookup can start while the
            // callback is still queued.
            isWorking = false;
            // A null id and an empty id both take the failure path.
            if (!TextUtils.isEmpty(wx_appid)) {
                mResponseHandler.execute(()->{
                    mOutputPort.getWXPayConfigSuccess(wx_appid);
                });
            } else {
                mResponseHandler.execute(()-> mOutputPort.getWXPayConfigFailed());
            }
        });
    }

}
