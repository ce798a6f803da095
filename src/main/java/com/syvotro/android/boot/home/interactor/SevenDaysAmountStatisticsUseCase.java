/*
 * Runs the seven-day statistics fetch in the same way: startRequest is posted to the UI executor,
 * the gateway runs on the task executor, and either the whole response or its errMsg is posted
 * back through the UI executor. A busy flag drops overlapping calls.
 */
package com.syvotro.android.boot.home.interactor;

import com.syvotro.android.boot.home.entity.SevenDaysAmountResponse;
import com.syvotro.android.boot.home.gateway.ISevenDaysAmountStatisticsGateway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class SevenDaysAmountStatisticsUseCase implements ISevenDaysAmountStatisticsInputPort{
    private ISevenDaysAmountStatisticsGateway gateway;
    private ExecutorService taskExecutor;
    private Executor uiExecutor;
    private ISevenDaysAmountStatisticsOutputPort outputPort;
    private boolean isWorking;

    public SevenDaysAmountStatisticsUseCase(
            ISevenDaysAmountStatisticsGateway gateway,
            ExecutorService taskExecutor,
            Executor uiExecutor,
            ISevenDaysAmountStatisticsOutputPort outputPort
    ){
        this.gateway = gateway;
        this.taskExecutor = taskExecutor;
        this.uiExecutor = uiExecutor;
        this.outputPort = outputPort;
    }

    @Override
    public void getSevenDaysAmount(String supplierId, String supplierUserId) {
        if(isWorking){
            return;
        }
        this.isWorking = true;
        uiExecutor.execute(()-> outputPort.startRequest());
        taskExecutor.execute(()-> {
            SevenDaysAmountResponse resp;
            try {
                resp = gateway.getSevenDaysAmount(supplierId, supplierUserId);
            } catch (Exception e) {
                // Only the gateway call is inside the try. On failure the flag is cleared first,
                // then the error is posted and the method returns, so the branches below are
                // skipped.
                isWorking = false;
                uiExecutor.execute(() -> outputPort.getSevenDaysAmountFailed(e.getMessage()));
                return;
            }
            // The success callback receives the full response rather than just a list, so the
            // totals and the rescaled amounts reach the output port together.
            if(resp.success){
                uiExecutor.execute(()-> outputPort.getSevenDaysAmountSuccess(resp));
            } else{
                uiExecutor.execute(()-> outputPort.getSevenDaysAmountFailed(resp.errMsg));
            }
            // Cleared after either branch has posted its callback, so later calls are accepted
            // from this point.
            isWorking = false;
        });
    }
}
