/*
 * Cancels an agreement for a supplier user on the network executor taken from ExecutorProvider and
 * reports the outcome to the output port on the UI executor. The gateway returns only a boolean,
 * so the failure text is fetched from the gateway itself through getErrMsg.
 */
package com.syvotro.android.boot.child.interactor;

import com.syvotro.android.boot.child.gateway.HttpCancelAgreementGateway;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class CancelAgreementUseCase implements ICancleAgreementInputPort {

    private boolean isWorking;
    private HttpCancelAgreementGateway gateway;
    private ExecutorService taskExecutor;
    private Executor uiExecutor;
    private ICancleAgreementOutputPort outputPort;

    /**
     * The executors come from the ExecutorProvider singleton rather than from the caller, so only
     * the gateway and the output port are injected.
     */
    public CancelAgreementUseCase(HttpCancelAgreementGateway gateway, ICancleAgreementOutputPort outputPort) {
        this.gateway = gateway;
        this.taskExecutor = ExecutorProvider.getInstance().networkExecutor();
        this.uiExecutor = ExecutorProvider.getInstance().uiExecutor();
        this.outputPort = outputPort;
    }

    @Override
    public void cancleAgreement(String supplierId, String supplierUserId) {
        if (isWorking) {
            return;
        }

        isWorking = true;

        uiExecutor.execute(() -> {
            outputPort.startCancleAgreement();
        });

        taskExecutor.execute(() -> {
            boolean success = gateway.cancleAgreement(supplierId, supplierUserId);
            if (success) {
                uiExecutor.execute(() -> {
                    outputPort.cancleAgreementSuccess();
                });
            } else {
                uiExecutor.execute(() -> {
                    // getErrMsg is read when this runnable runs on the UI executor, not at the
                    // moment the worker saw the failure.
                    outputPort.cancleAgreementFailed(gateway.getErrMsg());
                });
            }

            isWorking = false;
        });
    }
}
