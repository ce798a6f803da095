package com.syvotro.android.boot.reserve_shop.home_pager.http;

import com.syvotro.android.boot.reserve_shop.home_pager.dto.ShopListDto;
import com.syvotro.android.boot.reserve_shop.home_pager.entity.ShopListEntity;
import com.syvotro.android.boot.reserve_shop.home_pager.interactor.ShopListInputPort;
import com.syvotro.android.boot.reserve_shop.home_pager.interactor.ShopListOutputPort;
import com.melvenex.canteen.http.zys.ZysHttpResponse;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Runs the gateway call on the task executor and hands the result back through the response
 * handler. Output port callbacks therefore run on that executor, which is the UI executor in
 * HomePager.
 */
public class ShopListRecordsUseCase implements ShopListInputPort {
    private ExecutorService mTaskExecutor;
    private Executor mResponseHandler;
    private ShopListOutputPort mOutputPort;
    private ShopListRecordGateway mGateway;
    private volatile boolean isWorking = false;
    /**
     * Counts the requests, so that a reply overtaken by a later page-1 request is dropped.
     */
    private int mRequests;

    public ShopListRecordsUseCase(ShopListRecordGateway gatway, ExecutorService taskExecutor, Executor responseHandler, ShopListOutputPort outputPort) {
        this.mGateway = gatway;
        this.mTaskExecutor = taskExecutor;
        this.mResponseHandler = responseHandler;
        this.mOutputPort = outputPort;
    }

    @Override
    public void toShopList(String shopName, String supplierId,String sortType,String start,String limit) {
        // A page-1 request (a refresh or a new sort, whose caller has just cleared the rows) runs
        // even while another request does; any other request is dropped then.
        if (isWorking && !"1".equals(start)) {
            return;
        }
        isWorking = true;
        int request = ++mRequests;
        // Runs on the caller's thread before the query is queued, so the port sees it before any
        // result.
        mOutputPort.startRequest();
        mTaskExecutor.submit(() -> {
            ZysHttpResponse<ShopListDto> result = mGateway.toGetShopList(shopName, supplierId, sortType,start,limit);
            // The result is dereferenced without a check, so the gateway must always return a
            // response object, even on failure.
            if (result.success && result.data != null) {
                // The entity is built on the worker thread, so only the finished object crosses to
                // the response handler.
                ShopListEntity listBean = new ShopListEntity(result.data);
                mResponseHandler.execute(() -> {
                    if (request != mRequests) {
                        return;
                    }
                    isWorking = false;
                    mOutputPort.getShopListSuccess(listBean);
                });
            } else {
                mResponseHandler.execute(() -> {
                    if (request != mRequests) {
                        return;
                    }
                    isWorking = false;
                    mOutputPort.getShopListFailed(result.errorMessage);
                });
            }
        });
    }
}
