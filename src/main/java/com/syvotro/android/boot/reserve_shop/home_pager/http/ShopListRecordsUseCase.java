package com.syvotro.android.boot.reserve_shop.home_pager.http;

import com.syvotro.android.boot.reserve_shop.home_pager.dto.ShopListDto;
import com.syvotro.android.boot.reserve_shop.home_pager.entity.ShopListEntity;
import com.syvotro.android.boot.reserve_shop.home_pager.interactor.ShopListInputPort;
import com.syvotro.android.boot.reserve_shop.home_pager.interactor.ShopListOutputPort;
import com.melvenex.canteen.http.zys.ZysHttpResponse;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Runs the gateway call on the task executor and hands every result back through the response
 * handler. Output port callbacks therefore run on that executor, which is the UI executor in
 * HomePager.
 */
public class ShopListRecordsUseCase implements ShopListInputPort {
    private ExecutorService mTaskExecutor;
    private Executor mResponseHandler;
    private ShopListOutputPort mOutputPort;
    private ShopListRecordGateway mGateway;
    private volatile boolean isWorking = false;

    public ShopListRecordsUseCase(ShopListRecordGateway gatway, ExecutorService taskExecutor, Executor responseHandler, ShopListOutputPort outputPort) {
        this.mGateway = gatway;
        this.mTaskExecutor = taskExecutor;
        this.mResponseHandler = responseHandler;
        this.mOutputPort = outputPort;
    }

    @Override
    public void toShopList(String shopName, String supplierId,String sortType,String start,String limit) {
        if (isWorking) {
            return;
        }
        isWorking = true;
        // Runs on the caller's thread before the query is queued, so the port sees it before any
        // result.
        mOutputPort.startRequest();
        mTaskExecutor.submit(() -> {
            ZysHttpResponse<ShopListDto> result = mGateway.toGetShopList(shopName, supplierId, sortType,start,limit);
            // The result is dereferenced without a check, so the gateway must always return a
            // response object, even on failure.
            if (result.success) {
                // The entity is built on the worker thread, so only the finished object crosses to
                // the response handler.
                ShopListEntity listBean = new ShopListEntity(result.data);
                mResponseHandler.execute(() -> mOutputPort.getShopListSuccess(listBean));
            } else {
                mResponseHandler.execute(() -> mOutputPort.getShopListFailed(result.errorMessage));
            }
        });
        isWorking = false;
    }
}
