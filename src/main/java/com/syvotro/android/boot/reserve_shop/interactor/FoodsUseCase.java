/*
 * Loads the food list for a shop, supplier, dinner type and date on the task executor, and reports
 * to the port through the UI executor. It follows BookingTypeUseCase, with two differences.
 * startRequest is itself posted to the UI executor rather than called directly. The failure text
 * comes from the response's errorMsg field. isWorking drops repeat calls until the posted UI task
 * has called finishRequest. With a serial UI executor, startRequest is queued before the result
 * task, because the result is posted only after the gateway returns.
 */
package com.syvotro.android.boot.reserve_shop.interactor;

import com.syvotro.android.boot.reserve_shop.entity.FoodsResponse;
import com.syvotro.android.boot.reserve_shop.gateway.HttpFoodsGetway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class FoodsUseCase implements IFoodsInputPort {

    private HttpFoodsGetway mGateway;
    private ExecutorService mTaskExecutor;
    private Executor mUiExecutor;
    private IFoodsOutputPort mOutputPort;
    private volatile boolean isWorking = false;

    public FoodsUseCase(HttpFoodsGetway gateway, ExecutorService taskExecutor, Executor uiExecutor, IFoodsOutputPort mOutputPort) {
        this.mGateway = gateway;
        this.mTaskExecutor = taskExecutor;
        this.mUiExecutor = uiExecutor;
        this.mOutputPort = mOutputPort;
    }

    @Override
    public void getFoods(String shopId, String supplierId, String dinnerId, String date, boolean flagSupplier, boolean flagShop) {
        if (isWorking) {
            return;
        }
        // The flag is set before startRequest is posted, so a second call made before startRequest
        // has run is still rejected.
        isWorking = true;
        mUiExecutor.execute(() -> {
            mOutputPort.startRequest();
        });
        mTaskExecutor.submit(() -> {
            FoodsResponse resp;
            try {
                resp = mGateway.getFoods(shopId, supplierId, dinnerId, date, flagSupplier, flagShop);
            } catch (Exception e) {
                mUiExecutor.execute(() -> {
                    mOutputPort.getFoodsFailed(e.getMessage());
                    mOutputPort.finishRequest();
                    isWorking = false;
                });
                return;
            }
            mUiExecutor.execute(() -> {
                // Only code 200 is success; for any other code the port gets errorMsg, which may
                // be null.
                if (resp.code == 200) {
                    mOutputPort.getFoodsSuccess(resp);
                } else {
                    mOutputPort.getFoodsFailed(resp.errorMsg);
                }
                mOutputPort.finishRequest();
                isWorking = false;
            });
        });
    }
}
