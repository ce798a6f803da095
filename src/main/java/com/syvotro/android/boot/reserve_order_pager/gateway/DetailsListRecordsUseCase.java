/*
 * Runs an order detail-list fetch on a worker thread and reports back through the output port.
 * toDetailsList posts startRequest to the response executor, then submits the blocking gateway
 * call to the task executor. The task then posts the success or failure callback through the
 * response executor.
 */
package com.syvotro.android.boot.reserve_order_pager.gateway;

import com.syvotro.android.boot.reserve_order_pager.entity.OrderDetailListResponse;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class DetailsListRecordsUseCase implements DetailsListInputPort {

    private HttpDetailsListRecordGateway mGateway;
    private ExecutorService mTaskExecutor;
    private Executor mResponseHandler;
    private DetailsListOutputPort mOutputPort;
    private volatile boolean isWorking = false;

    public DetailsListRecordsUseCase(HttpDetailsListRecordGateway gateway, ExecutorService taskExecutor , Executor responseHandler, DetailsListOutputPort outputPort) {
        mGateway =gateway;
        mTaskExecutor =taskExecutor;
        mResponseHandler = responseHandler;
        mOutputPort = outputPort;
    }

    @Override
    public void toDetailsList(String id, String startDate, boolean isYesterday) {
        // A call made while a fetch is running is dropped rather than queued, and it produces no
        // callback.
        if (isWorking) {
            return;
        }

        isWorking = true;

        mResponseHandler.execute(() -> mOutputPort.startRequest());

        mTaskExecutor.submit(() -> {
            final OrderDetailListResponse result;
            try {
                result = mGateway.toGetDetailsList(id, startDate, isYesterday);
            } catch (Exception e) {
                // An exception becomes a new response holding only its message, so it reaches the
                // same failure callback as a server-side failure.
                OrderDetailListResponse failed = new OrderDetailListResponse();
                failed.errorMsg = e.getMessage();
                mResponseHandler.execute(() -> mOutputPort.getDetailsListFailed(failed));
                return;
            } finally {
                // Cleared before the result is posted, as PayOrderPager polls from the result.
                isWorking = false;
            }

                // Only a response whose success flag is true goes to the success callback; every
                // other response goes to failure.
                if (result.success == true){

                    mResponseHandler.execute(() -> {

                        mOutputPort.getDetailsListSuccess(result);

                    });

                }else {

                    mResponseHandler.execute(() -> {

                        mOutputPort.getDetailsListFailed(result);

                    });

                }

        });
    }
}
