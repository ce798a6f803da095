/*
 * Fetches team dinner booking data for a date, shop and supplier on the task executor, and reports
 * it through the UI executor. It uses the same flow as BookingTypeUseCase: drop calls while busy,
 * call startRequest on the caller's thread, then have the UI task report success or failure and
 * call finishRequest. The response is a BookingTypeResponse, and code 200 is success. isWorking is
 * cleared only inside the UI task, so no second request starts until the port has been told the
 * result of the first.
 */
package com.syvotro.android.boot.reserve_shop.interactor;

import com.syvotro.android.boot.reserve_shop.entity.BookingTypeResponse;
import com.syvotro.android.boot.reserve_shop.gateway.HttpGetTeamDinnerGetway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class GetTeamDinnerUseCase implements IGetTeamDinnerInputPort {
    private HttpGetTeamDinnerGetway mGateway;
    private ExecutorService mTaskExecutor;
    private Executor mUiExecutor;
    private IGetTeamDinnerOutputPort mOutputPort;
    private volatile boolean isWorking = false;

    public GetTeamDinnerUseCase(HttpGetTeamDinnerGetway gateway, ExecutorService taskExecutor, Executor uiExecutor, IGetTeamDinnerOutputPort mOutputPort) {
        this.mGateway = gateway;
        this.mTaskExecutor = taskExecutor;
        this.mUiExecutor = uiExecutor;
        this.mOutputPort = mOutputPort;
    }

    @Override
    public void getBookingType(String dinnerDate, String shopId, String supplierId, boolean flagSupplier, boolean flagShop) {
        // A repeat call while a request is in flight returns with no callbacks at all.
        if (isWorking) {
            return;
        }
        mOutputPort.startRequest();
        isWorking = true;
        mTaskExecutor.submit(() -> {
            BookingTypeResponse resp;
            try {
                // The gateway call blocks the worker thread; any exception it throws becomes a
                // failure callback carrying its message.
                resp = mGateway.getBookingType(dinnerDate, shopId, supplierId, flagSupplier, flagShop);
            } catch (Exception e) {
                mUiExecutor.execute(() -> {
                    mOutputPort.getBookingTypeFailed(e.getMessage());
                    mOutputPort.finishRequest();
                    isWorking = false;
                });
                return;
            }
            mUiExecutor.execute(() -> {
                if (resp.code == 200) {
                    mOutputPort.getBookingTypeSuccess(resp);
                } else {
                    // For any code other than 200, the port receives the response's errorMessage
                    // text.
                    mOutputPort.getBookingTypeFailed(resp.errorMessage);
                }
                mOutputPort.finishRequest();
                isWorking = false;
            });
        });
    }
}
