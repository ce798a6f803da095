/*
 * Retrieves agreement details for a supplier user: the gateway call runs on the network executor
 * from ExecutorProvider, and the result reaches the output port on the UI executor. A null entity
 * from the gateway is the only failure signal, and the message is then taken from the gateway's
 * getErrMsg.
 */
package com.syvotro.android.boot.child.interactor;

import com.syvotro.android.boot.child.entity.AgreementInfoEntity;
import com.syvotro.android.boot.child.gateway.HttpGetAgreementInfoGateway;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class GetAgreementInfoUseCase implements IGetAgreementInfoInputPort {

    private boolean isWorking;
    private HttpGetAgreementInfoGateway gateway;
    private ExecutorService taskExecutor;
    private Executor uiExecutor;
    private IGetAgreementInfoOutputPort outputPort;

    public GetAgreementInfoUseCase(HttpGetAgreementInfoGateway gateway, IGetAgreementInfoOutputPort outputPort) {
        this.gateway = gateway;
        this.taskExecutor = ExecutorProvider.getInstance().networkExecutor();
        this.uiExecutor = ExecutorProvider.getInstance().uiExecutor();
        this.outputPort = outputPort;
    }

    @Override
    public void getAgreementInfo(String supplierId, String supplierUserId) {
        if (isWorking) {
            return;
        }

        isWorking = true;

        uiExecutor.execute(() -> {
            outputPort.startGetAgreementInfo();
        });

        taskExecutor.execute(() -> {
            AgreementInfoEntity agreementInfoEntity = gateway.getAgreementInfo(supplierId, supplierUserId);
            // Any non-null entity counts as success, whatever its fields hold. Null means failure,
            // and the reason has to come from the gateway's own state.
            if (agreementInfoEntity != null) {
                uiExecutor.execute(() -> {
                    outputPort.getAgreementInfoSuccess(agreementInfoEntity);
                });
            } else {
                uiExecutor.execute(() -> {
                    outputPort.getAgreementInfoFailed(gateway.getErrMsg());
                });
            }

            isWorking = false;
        });
    }
}
