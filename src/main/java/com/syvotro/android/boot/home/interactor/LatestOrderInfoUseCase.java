/*
 * Runs the latest-order fetch off the caller's thread. It posts startRequest to the UI executor,
 * calls the gateway on the task executor, and then posts back through the UI executor either a
 * success with the order list or a failure with a message. A busy flag drops calls made while a
 * fetch is still running.
 */
package com.syvotro.android.boot.home.interactor;

import com.syvotro.android.boot.home.entity.LatestOrderInfoResponse;
import com.syvotro.android.boot.home.gateway.ILatestOrderInfoGateway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class LatestOrderInfoUseCase implements ILatestOrderInfoInputPort {

    private ILatestOrderInfoGateway gateway;
    private ExecutorService taskExecutor;
    private Executor uiExecutor;
    private ILatestOrderInfoOutputPort outputPort;
    private boolean isWorking;

    public LatestOrderInfoUseCase(ILatestOrderInfoGateway gateway,
                                  ExecutorService taskExecutor,
                                  Executor uiExecutor,
                                  ILatestOrderInfoOutputPort outputPort
    ){
        this.gateway = gateway;
        this.taskExecutor = taskExecutor;
        this.uiExecutor = uiExecutor;
        this.outputPort = outputPort;
    }
    @Override
    public void getLatestOrderInfo(String supplierId, String supplierUserId) {
        // A repeat call while a fetch is running is ignored, with no outputPort callback at all.
        if(isWorking){
            return;
        }
        isWorking = true;
        uiExecutor.execute(() -> outputPort.startRequest());
        taskExecutor.execute(() -> {
            try {
                LatestOrderInfoResponse response = gateway.getLatestOrderInfo(supplierId, supplierUserId);
                if(response.success){
                    uiExecutor.execute(()->outputPort.getLatestOrderInfoSuccess(response.list));
                } else{
                    uiExecutor.execute(() -> outputPort.getLatestOrderInfoFailed(response.errMsg));
                }
            } catch (Exception e) {
                // Any exception, including one from a null response at the success check, reports
                // its message as the error.
                uiExecutor.execute(() -> outputPort.getLatestOrderInfoFailed(e.getMessage()));
            } finally {
                // The flag clears on every path, possibly before the posted result callback has
                // run on the UI executor.
                isWorking = false;
            }
        });
    }
}
