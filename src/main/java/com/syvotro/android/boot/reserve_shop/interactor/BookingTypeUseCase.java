/*
 * Fetches booking types for a shop on a background executor and reports the outcome to an output
 * port through a UI executor. A call made while isWorking is true is dropped. The flag is cleared
 * only inside the posted UI task, after finishRequest. So the port sees startRequest, then a
 * success or failure callback, then finishRequest. A response code of 200 counts as success; any
 * other code passes errorMessage to the failure callback. A thrown gateway exception passes its
 * message instead.
 */
package com.syvotro.android.boot.reserve_shop.interactor;

import com.syvotro.android.boot.reserve_shop.entity.BookingTypeResponse;
import com.syvotro.android.boot.reserve_shop.gateway.HttpBookingTypeGetway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class BookingTypeUseCase implements IBookingTypeInputPort {

    private HttpBookingTypeGetway mGateway;
    private ExecutorService mTaskExecutor;
    private Executor mUiExecutor;
    private IBookingTypeOutputPort mOutputPort;
    private volatile boolean isWorking = false;

    public BookingTypeUseCase(HttpBookingTypeGetway gateway, ExecutorService taskExecutor, Executor uiExecutor, IBookingTypeOutputPort mOutputPort) {
        this.mGateway = gateway;
        this.mTaskExecutor = taskExecutor;
        this.mUiExecutor = uiExecutor;
        this.mOutputPort = mOutputPort;
    }

    @Override
    public void getBookingType(String shopId, String supplierId, boolean flagSupplier, boolean flagShop) {
        // A second call while one is in flight is ignored, not queued, and its port gets no
        // callbacks.
        if (isWorking) {
            return;
        }
        // startRequest runs on the caller's thread, before the task is submitted.
        mOutputPort.startRequest();
        isWorking = true;
        mTaskExecutor.submit(() -> {
            BookingTypeResponse resp;
            try {
                resp = mGateway.getBookingType(shopId, supplierId, flagSupplier, flagShop);
            } catch (Exception e) {
                mUiExecutor.execute(() -> {
                    mOutputPort.getBookingTypeFailed(e.getMessage());
                    mOutputPort.finishRequest();
                    isWorking = false;
                });
                return;
            }
            // isWorking is reset inside this UI task, so a new request is accepted only after the
            // port has been told about this one.
            mUiExecutor.execute(() -> {
                if (resp.code == 200) {
                    mOutputPort.getBookingTypeSuccess(resp);
                } else {
                    mOutputPort.getBookingTypeFailed(resp.errorMessage);
                }
                mOutputPort.finishRequest();
                isWorking = false;
            });
        });
    }
}
