/*
 * Decides, on the task executor, which withhold-signing step the screen should take for a
 * supplier, and separately reports whether withholding is enabled. Both entry points share one
 * volatile busy flag, so a call to either returns silently while a request from either is running.
 * Results are posted to the output port through the response executor, with startRequesting queued
 * first.
 */
package com.syvotro.android.boot.get_withhold_config.interactor;

import com.syvotro.android.boot.get_withhold_config.dto.CheckConfigDto;
import com.syvotro.android.boot.get_withhold_config.dto.WithholdConfigDto;
import com.syvotro.android.boot.get_withhold_config.gateway.GetWithholdConfigGateway;
import com.syvotro.android.boot.get_withhold_config.gateway.HttpCheckMobileHasBindingAccountGateway;
import com.melvenex.canteen.log.singleton.Logs;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class GetWithholdConfigUseCase {

    private volatile boolean isWorking = false;

    private GetWithholdConfigOutputPort outputPort;
    private GetWithholdConfigGateway gateway;
    private Executor responseHandler;
    private ExecutorService taskExecutor;
    /**
     * Built in the constructor instead of passed in, so the binding check always goes through the
     * HTTP gateway.
     */
    private HttpCheckMobileHasBindingAccountGateway checkGateway;

    public GetWithholdConfigUseCase(
            GetWithholdConfigGateway gateway,
            ExecutorService taskExecutor,
            Executor responseHandler,
            GetWithholdConfigOutputPort outputPort) {
        this.outputPort = outputPort;
        this.gateway = gateway;
        this.taskExecutor = taskExecutor;
        this.responseHandler = responseHandler;
        checkGateway = new HttpCheckMobileHasBindingAccountGateway();
    }

    /**
     * bindChildResult and bindChildMsg play no part in the decision; they are only passed back
     * through hasnotWithholdConfig.
     */
    public void getWithholdConfig(String supplierId, boolean bindChildResult, String bindChildMsg) {
        if (isWorking) {
            return;
        }
        isWorking = true;
        responseHandler.execute(() -> outputPort.startRequesting());
        taskExecutor.submit(() -> {
            try {
                WithholdConfigDto response = gateway.getWithholdConfig(supplierId);
                // A null settings object (failed request) and withholdEnable false both lead to
                // hasnotWithholdConfig.
                if (response != null && response.withholdEnable) {
                    // For icbc, bestpay and unionpay, the agreement lookup runs first. If users
                    // are already bound, the confirm dialog gets them with a channel label;
                    // otherwise signing starts. For example, "unionpay" with an empty lookup calls
                    // unionpaySign. alipay goes straight to signing without the lookup.
                    if ("icbc".equals(response.withholdWallet)) {
                        CheckConfigDto dto = checkGateway.check(supplierId);
                        // A null dto, from a non-200 lookup, is treated as no binding, so signing
                        // starts.
                        if (dto != null && dto.has) {
                            responseHandler.execute(() -> outputPort.showConfirmDialog(dto.bindChildrenList, "中国工商银行卡"));
                        } else {
                            responseHandler.execute(() -> outputPort.icbcSign());
                        }
                    } else if ("bestpay".equals(response.withholdWallet)) {
                        CheckConfigDto dto = checkGateway.check(supplierId);
                        if (dto != null && dto.has) {
                            responseHandler.execute(() -> outputPort.showConfirmDialog(dto.bindChildrenList, "翼支付"));
                        } else {
                            responseHandler.execute(() -> outputPort.bestpaySign());
                        }
                    } else if ("unionpay".equals(response.withholdWallet)) {
                        CheckConfigDto dto = checkGateway.check(supplierId);
                        if (dto != null && dto.has) {
                            responseHandler.execute(() -> outputPort.showConfirmDialog(dto.bindChildrenList, "银联"));
                        } else {
                            responseHandler.execute(() -> outputPort.unionpaySign());
                        }
                    } else if ("alipay".equals(response.withholdWallet)) {
                        responseHandler.execute(() -> outputPort.alipaySign());
                    } else {
                        responseHandler.execute(() -> {
                            outputPort.hasnotWithholdConfig(bindChildResult, bindChildMsg);
                        });
                    }
                } else {
                    responseHandler.execute(() -> {
                        outputPort.hasnotWithholdConfig(bindChildResult, bindChildMsg);
                    });
                }
                isWorking = false;
            } catch (Exception exception) {
                responseHandler.execute(() -> {
                    outputPort.hasnotWithholdConfig(bindChildResult, bindChildMsg);
                });
                isWorking = false;
                Logs.get().e(exception);
            }
        });
    }

    /**
     * Reports only whether withholding is enabled. A null settings object, a false flag or an
     * exception all report disabled.
     */
    public void checkWithholdEnable(String supplierId) {
        // Shares isWorking with getWithholdConfig, so this returns silently while that request is
        // running.
        if (isWorking) {
            return;
        }
        isWorking = true;
        responseHandler.execute(() -> outputPort.startRequesting());
        taskExecutor.submit(() -> {
            try {
                WithholdConfigDto response = gateway.getWithholdConfig(supplierId);
                if (response != null && response.withholdEnable) {
                    responseHandler.execute(() -> {
                        outputPort.withholdEnable();
                    });
                } else {
                    responseHandler.execute(() -> {
                        outputPort.withholdDisable();
                    });
                }
                isWorking = false;
            } catch (Exception exception) {
                responseHandler.execute(() -> {
                    outputPort.withholdDisable();
                });
                isWorking = false;
                Logs.get().e(exception);
            }
        });
    }
}
