/*
 * Runs one order payment at a time on the network executor and reports the outcome through an
 * output port. A call made while a payment is in flight is dropped. Otherwise the port hears that
 * payment started and the gateway is called on a worker thread. A non-null entity is reported as
 * success; a null result or any exception is reported as failure. Both are posted through the UI
 * executor.
 */
package com.syvotro.android.boot.reserve_order_pager.intercator;

import com.syvotro.android.boot.reserve_order_pager.entity.OrderPayEntity;
import com.syvotro.android.boot.reserve_order_pager.gateway.IOrderPayGateway;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class IOrderPayUseCase implements IOrderPayInputPort {

    private IOrderPayGateway mGateway;
    /**
     * Volatile because the worker thread clears it in the finally block and the next caller reads
     * it; while it is true, new requests return without any callback.
     */
    private volatile boolean isWorking;
    private Executor mResponseHandler;
    private ExecutorService mTaskExecutor;
    private IOrderPayOutputPort mOutputPort;

    public IOrderPayUseCase(IOrderPayGateway gateway, IOrderPayOutputPort outputPort) {
        this.isWorking = false;
        this.mGateway = gateway;
        this.mTaskExecutor = ExecutorProvider.getInstance().networkExecutor();
        this.mResponseHandler = ExecutorProvider.getInstance().uiExecutor();
        this.mOutputPort = outputPort;
    }


    @Override
    /** 订单支付 */
    public void startOrderpay(final String orderId, final int payType) {
        if (isWorking){
            return;
        }
        isWorking = true;
        // The start notification runs on the calling thread, before the gateway task is queued.
        this.mOutputPort.toStartOrderPay();
        mTaskExecutor.submit(() -> {
            try {
                final OrderPayEntity orderPayEntity = mGateway.toOrderPay(orderId,payType);
                if (orderPayEntity!=null){
                    // Results are posted through the response executor so the output port is not
                    // called from the network thread.
                    mResponseHandler.execute(() -> mOutputPort.orderPaySuccess(orderPayEntity));
                }else {
                    mResponseHandler.execute(() -> mOutputPort.orderPayFailed());
                }
            } catch (Exception e) {
                mResponseHandler.execute(() -> mOutputPort.orderPayFailed());
            } finally {
                // This runs when the gateway call finishes.
                isWorking = false;
            }
        });
    }
}
