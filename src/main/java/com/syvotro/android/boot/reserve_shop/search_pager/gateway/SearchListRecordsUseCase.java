/*
 * Runs one shop-list search at a time. It posts startRequest to the response executor, makes the
 * gateway call on the task executor, and then delivers success or failure back on the response
 * executor. The volatile isWorking flag is shared by the caller and the worker thread.
 */
package com.syvotro.android.boot.reserve_shop.search_pager.gateway;

import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.syvotro.android.boot.reserve_shop.home_pager.entity.ShopListEntity;
import com.syvotro.android.boot.reserve_shop.search_pager.dto.SearchListDto;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class SearchListRecordsUseCase implements SearchListInputPort {
    private volatile boolean isWorking = false;

    private HttpSearchListRecordGateway mGateway;
    private ExecutorService mTaskExecutor;
    private Executor mResponseHandler;
    private SearchListOutputPort mOutputPort;

    public SearchListRecordsUseCase(HttpSearchListRecordGateway gateway, ExecutorService taskExecutor,
                                    Executor responseHandler, SearchListOutputPort outputPort) {
        mGateway = gateway;
        mTaskExecutor = taskExecutor;
        mResponseHandler = responseHandler;
        mOutputPort = outputPort;
    }

    @Override
    public void toSearchlsList(String shopName, String supplierId, String sortType, String start, String limit) {
        // A call made while a search is running is dropped, not queued, and its arguments are
        // lost.
        if (isWorking) {
            return;
        }
        isWorking = true;
        mResponseHandler.execute(() ->{mOutputPort.startRequest();});
        mTaskExecutor.submit(() -> {
            final ShopListEntity result;
            try {
                result = mGateway.toGetSearchList(shopName,supplierId,sortType,start,limit);
            } catch (RuntimeException e) {
                isWorking = false;
                ZysHttpResponse<SearchListDto> failed = new ZysHttpResponse<>();
                failed.errorMessage = e.getMessage();
                mResponseHandler.execute(() -> mOutputPort.getSearchListFailed(failed));
                return;
            }
            mResponseHandler.execute(() -> {
                // Cleared before the callback runs, so a new search started from inside the
                // callback is not dropped.
                isWorking = false;
                if (result == null) {
                    ZysHttpResponse<SearchListDto> failed = new ZysHttpResponse<>();
                    // A null result means the gateway has stored the server's message in its error
                    // field.
                    failed.errorMessage = mGateway.getmErrorMessage();
                    mOutputPort.getSearchListFailed(failed);
                    return;
                }
                mOutputPort.getSearchListSuccess(result);
            });
        });
    }

}
