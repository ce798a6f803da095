/*
 * Fetches one order's detail off the UI thread and reports the outcome through an output port. A
 * call posts startRequest to the UI executor, runs the gateway on the network executor, then posts
 * success or failure back to the UI executor. The isWorking flag makes overlapping calls return
 * without doing anything until the running one finishes.
 */
package com.syvotro.android.boot.consume.interactor;

import com.syvotro.android.boot.consume.entity.OrderDetailEntity;
import com.syvotro.android.boot.consume.gateway.HttpOrderDetailGateway;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class OrderDetailUseCase implements IOrderDetailInputPort {

    private HttpOrderDetailGateway gateway;
    private ExecutorService taskExecutor;
    private Executor uiExecutor;
    private IOrderDetailOutputPort outputPort;
    /**
     * Set while a fetch is in flight; a call made meanwhile is dropped with no callback at all.
     */
    private boolean isWorking;

    public OrderDetailUseCase(HttpOrderDetailGateway gateway, IOrderDetailOutputPort outputPort) {
        this.gateway = gateway;
        this.taskExecutor = ExecutorProvider.getInstance().networkExecutor();
        this.uiExecutor = ExecutorProvider.getInstance().uiExecutor();
        this.outputPort = outputPort;
    }

    @Override
    public void getOrderDetail(final String orderId, final String supplierId) {
        if (isWorking) {
            return;
        }
        isWorking = true;
        uiExecutor.execute(() -> {
            outputPort.startRequest();
        });
        taskExecutor.execute(() -> {
            final OrderDetailEntity response;
            try {
                response = gateway.getOrderDetail(orderId, supplierId);
            } catch (Exception e) {
                isWorking = false;
                uiExecutor.execute(() -> outputPort.getOrderDetailFailed(e.getMessage()));
                return;
            }
            uiExecutor.execute(() -> {
                // A null result without an exception counts as a failure, with the message taken
                // from the gateway.
                if (response != null) {
                    outputPort.getOrderDetailSuccess(response);
                } else {
                    outputPort.getOrderDetailFailed(gateway.getErrorMsg());
                }
            });
            isWorking = false;
        });
    }
}
