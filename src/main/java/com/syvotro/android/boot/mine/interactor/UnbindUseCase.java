/*
 * Lets only one unbind run at a time. It posts startRequest to the UI, calls the gateway on the
 * network executor, then posts success or the gateway's message back to the UI. Both executors are
 * taken from the ExecutorProvider singleton once, in the constructor.
 */
package com.syvotro.android.boot.mine.interactor;

import com.melvenex.canteen.executor.ExecutorProvider;
import com.syvotro.android.boot.mine.gateway.HttpUnbindGateway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Runs the unbind on the network executor and reports back on the UI executor.
 */
public class UnbindUseCase {
    /**
     * Set on the caller's thread and cleared on the network thread.
     */
    private boolean isWorking;

    private ExecutorService taskExecutor;

    private HttpUnbindGateway gateway;

    private Executor uiExecutor;

    private IUnbindOutputPort outputPort;

    public UnbindUseCase(HttpUnbindGateway gateway, IUnbindOutputPort outputPort) {
        this.gateway = gateway;
        this.taskExecutor = ExecutorProvider.getInstance().networkExecutor();
        this.uiExecutor = ExecutorProvider.getInstance().uiExecutor();
        this.outputPort = outputPort;
    }

    public void unbind(String supplierId, String supplierUserId) {
        // An unbind requested while another is still running is dropped silently.
        if (isWorking) {
            return;
        }
        isWorking = true;
        // Posted, so the screen hears of the start on the UI thread even when unbind is called
        // from elsewhere.
        uiExecutor.execute(() -> outputPort.startRequest());
        taskExecutor.execute(() -> {
            boolean isSuccess = gateway.unbind(supplierId, supplierUserId);
            uiExecutor.execute(() -> {
                if (isSuccess) {
                    outputPort.unbindSuccess();
                } else {
                    // The message is read on the UI thread, from the same gateway that has just
                    // failed.
                    outputPort.unbindFailed(gateway.getErrorMsg());
                }
            });
            // Cleared right after the result is queued, so a new unbind may start before the
            // screen has shown the previous outcome.
            isWorking = false;
        });
    }
}
