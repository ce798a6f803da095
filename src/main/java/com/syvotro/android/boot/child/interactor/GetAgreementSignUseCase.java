/*
 * Obtains agreement signing data for several payment channels and submits the UnionPay signing
 * code, each step through the same gateway on ExecutorProvider's network executor, with results
 * posted to the output port on the UI executor. All five entry points share one isWorking flag, so
 * while any request is pending, every call to any of them is dropped. Each start announces
 * startGetAgreementSign, and every failure path, whatever the channel, reports through
 * getAgreementSignFailed with the gateway's getErrMsg.
 */
package com.syvotro.android.boot.child.interactor;

import android.text.TextUtils;

import com.syvotro.android.boot.child.dto.UnionPaySigningInfoDto;
import com.syvotro.android.boot.child.gateway.HttpGetAgreementSignGateway;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class GetAgreementSignUseCase implements IGetAgreementSignInputPort {

    /**
     * The flag is shared by every method below: for example, a getIcbcAgreementSign call made
     * while getAgreementSign is pending returns silently.
     */
    private boolean isWorking;
    private HttpGetAgreementSignGateway gateway;
    private ExecutorService taskExecutor;
    private Executor uiExecutor;
    private IGetAgreementSignOutputPort outputPort;

    public GetAgreementSignUseCase(HttpGetAgreementSignGateway gateway, IGetAgreementSignOutputPort outputPort) {
        this.gateway = gateway;
        this.taskExecutor = ExecutorProvider.getInstance().networkExecutor();
        this.uiExecutor = ExecutorProvider.getInstance().uiExecutor();
        this.outputPort = outputPort;
    }

    @Override
    public void getAgreementSign(String supplierId, String supplierUserId, String portal) {
        if (isWorking) {
            return;
        }

        isWorking = true;

        uiExecutor.execute(() -> {
            outputPort.startGetAgreementSign();
        });

        taskExecutor.execute(() -> {
            String sign = gateway.getAgreementSign(supplierId, supplierUserId, portal);
            // TextUtils.isEmpty treats both null and an empty string as failure, so the output
            // port only ever receives a non-empty sign.
            if (!TextUtils.isEmpty(sign)) {
                uiExecutor.execute(() -> {
                    outputPort.getAgreementSignSuccess(sign);
                });
            } else {
                uiExecutor.execute(() -> {
                    outputPort.getAgreementSignFailed(gateway.getErrMsg());
                });
            }

            isWorking = false;
        });
    }

    @Override
    public void getIcbcAgreementSign(String supplierId, String supplierUserId) {
        if (isWorking) {
            return;
        }

        isWorking = true;

        uiExecutor.execute(() -> {
            outputPort.startGetAgreementSign();
        });

        taskExecutor.execute(() -> {
            // Same flow as getAgreementSign, but without a portal argument and with the result
            // delivered to getIcbcAgreementSignSuccess.
            String result = gateway.getIcbcAgreementSign(supplierId, supplierUserId);
            if (!TextUtils.isEmpty(result)) {
                uiExecutor.execute(() -> {
                    outputPort.getIcbcAgreementSignSuccess(result);
                });
            } else {
                uiExecutor.execute(() -> {
                    outputPort.getAgreementSignFailed(gateway.getErrMsg());
                });
            }

            isWorking = false;
        });
    }

    @Override
    public void getBestpayAgreementSign(String supplierId, String supplierUserId) {
        if (isWorking) {
            return;
        }

        isWorking = true;

        uiExecutor.execute(() -> {
            outputPort.startGetAgreementSign();
        });

        taskExecutor.execute(() -> {
            // Mirrors the ICBC branch, differing only in the gateway method and the success
            // callback.
            String result = gateway.getBestpayAgreementSign(supplierId, supplierUserId);
            if (!TextUtils.isEmpty(result)) {
                uiExecutor.execute(() -> {
                    outputPort.getBestpayAgreementSignSuccess(result);
                });
            } else {
                uiExecutor.execute(() -> {
                    outputPort.getAgreementSignFailed(gateway.getErrMsg());
                });
            }

            isWorking = false;
        });
    }

    @Override
    public void getUnionpayAgreementSignInfo(String supplierId, String supplierUserId) {
        if (isWorking) {
            return;
        }

        isWorking = true;

        uiExecutor.execute(() -> {
            outputPort.startGetAgreementSign();
        });

        taskExecutor.execute(() -> {
            // The gateway lookup takes only supplierId; supplierUserId is not sent and is only
            // passed along to the output port.
            UnionPaySigningInfoDto result = gateway.getUnionpayAgreementSign(supplierId);
            if (result != null) {
                uiExecutor.execute(() -> {
                    // supplierId fills the agreementNo parameter, appid and planId come from the
                    // DTO, and supplierUserId fills userId.
                    outputPort.getUnionpayAgreementSignSuccess(supplierId, result.appid, result.planId, supplierUserId);
                });
            } else {
                uiExecutor.execute(() -> {
                    outputPort.getAgreementSignFailed(gateway.getErrMsg());
                });
            }

            isWorking = false;
        });
    }

    @Override
    public void signUnionpayAgreementSign(String supplierId, String supplierUserId, String code) {
        if (isWorking) {
            return;
        }

        isWorking = true;

        uiExecutor.execute(() -> {
            outputPort.startGetAgreementSign();
        });

        taskExecutor.execute(() -> {
            // Success is a plain boolean, so signUnionpayAgreementSuccess carries no data, and the
            // failure text again comes from getErrMsg.
            boolean isSuccess = gateway.signUnionpayAgreement(supplierId, supplierUserId, code);
            if (isSuccess) {
                uiExecutor.execute(() -> {
                    outputPort.signUnionpayAgreementSuccess();
                });
            } else {
                uiExecutor.execute(() -> {
                    outputPort.getAgreementSignFailed(gateway.getErrMsg());
                });
            }

            // The flag is cleared after either branch has been posted, which reopens all five
            // entry points.
            isWorking = false;
        });
    }
}
