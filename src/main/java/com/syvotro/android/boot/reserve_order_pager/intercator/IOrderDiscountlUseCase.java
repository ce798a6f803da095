/*
 * Loads an order's coupons on the network executor and posts the start notice and the outcome to
 * the output port through the UI executor.
 */
package com.syvotro.android.boot.reserve_order_pager.intercator;

import com.syvotro.android.boot.reserve_order_pager.entity.DiscountEntity;
import com.syvotro.android.boot.reserve_order_pager.gateway.HTTPOrderDiscountGateway;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class IOrderDiscountlUseCase implements IOrderDiscountInputPort{

    private volatile boolean isWorking = false;
    private HTTPOrderDiscountGateway mGateway;
    private ExecutorService mTaskExecutor;
    private Executor mResponseHandler;
    private IOrderDiscountOutputPort mOutputPort;

    public IOrderDiscountlUseCase(HTTPOrderDiscountGateway gateway, IOrderDiscountOutputPort outputPort) {
        mGateway = gateway;
        mTaskExecutor = ExecutorProvider.getInstance().networkExecutor();
        mResponseHandler = ExecutorProvider.getInstance().uiExecutor();
        mOutputPort = outputPort;
    }


    @Override
    public void startGetOrderDiscount(String orderId) {
        if (isWorking) {
            return;
        }
        isWorking = true;
        mResponseHandler.execute(() -> mOutputPort.toStartGetOrderDiscount());
        mTaskExecutor.submit(() -> {
            // Only a null list means failure. An empty list still counts as success, so the port
            // may receive zero coupons.
            List<DiscountEntity.CouponEntity> couponEntities = mGateway.toGetOrderDiscount(orderId);
            if (couponEntities != null) {
                mResponseHandler.execute(() -> mOutputPort.getOrderDiscountSuccess(couponEntities));
            } else {
                // The error text is fetched from the gateway inside the UI lambda, so it is read
                // when the callback runs.
                mResponseHandler.execute(() -> mOutputPort.getOrderDiscountFailed(mGateway.getErrorMessage()));
            }

        });
        isWorking = false;
    }
}
