/*
 * Allows only one company lookup at a time. A busy flag blocks repeat calls; the screen is told
 * the lookup has started, and the gateway then runs on the supplied task executor. The company, or
 * a bare failure, is posted to the supplied response executor.
 */
package com.syvotro.android.boot.login.interactor;

import com.syvotro.android.boot.login.dto.CompanyVoDto;
import com.syvotro.android.boot.login.gateway.HttpSearchCompanyGateway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Looks a company up by code on the task executor and reports on the response executor.
 */
public class SearchCompanyUseCase {

    /**
     * Volatile because the caller's thread sets it and the task thread clears it.
     */
    private volatile boolean isWorking = false;

    private HttpSearchCompanyGateway mGateway;

    private ExecutorService mTaskExecutor;

    private Executor mResponseHandler;

    private SearchCompanyOutputPort mOutputPort;

    public SearchCompanyUseCase(HttpSearchCompanyGateway gateway, ExecutorService taskExecutor, Executor responseHandler, SearchCompanyOutputPort outputPort) {
        this.mGateway = gateway;
        this.mTaskExecutor = taskExecutor;
        this.mResponseHandler = responseHandler;
        this.mOutputPort = outputPort;
    }

    public void toSearchCompany(String code) {
        // Repeat calls made while a lookup is running are ignored and produce no callback.
        if (isWorking) {
            return;
        }
        isWorking = true;
        // Runs on the caller's thread, before the gateway task is submitted.
        mOutputPort.startRequestSearchCompany();
        mTaskExecutor.submit(() -> {
            CompanyVoDto result = mGateway.toSearchCompany(code);
            if (result != null) {
                mResponseHandler.execute(() -> mOutputPort.searchCompanySuccess(result));
            } else {
                // The failure carries no text; the gateway's getmErrorMessage still holds it.
                mResponseHandler.execute(() -> mOutputPort.searchCompanyFailed());
            }
            // Reset only after the result is queued, so a new lookup can start while the old
            // result is still waiting on the response executor.
            isWorking = false;
        });
    }
}
