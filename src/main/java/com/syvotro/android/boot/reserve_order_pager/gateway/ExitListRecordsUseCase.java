/*
 * Fetches the exit list on the task executor and posts the outcome to the output port through the
 * response executor. Unlike the posted result callbacks, startRequest runs directly on the calling
 * thread before the task is submitted. Whether a result counts as success or failure depends only
 * on whether the parsed response carries error text.
 */
package com.syvotro.android.boot.reserve_order_pager.gateway;

import android.text.TextUtils;

import com.syvotro.android.boot.reserve_order_pager.dto.ExtiListBean;
import com.melvenex.canteen.http.zys.ZysHttpResponse;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class ExitListRecordsUseCase implements ExitListInputPort {

    private HttpExitrListRecordGateway mGateway;
    private ExecutorService mTaskExecutor;
    private Executor mResponseHandler;
    private ExitListOutputPort mOutputPort;
    private volatile boolean isWorking = false;

    public ExitListRecordsUseCase(HttpExitrListRecordGateway gateway, ExecutorService taskExecutor , Executor responseHandler, ExitListOutputPort outputPort) {
        mGateway =gateway;
        mTaskExecutor =taskExecutor;
        mResponseHandler = responseHandler;
        mOutputPort = outputPort;
    }

    @Override
    public void toExitList(String token) {
        if (isWorking) {
            return;
        }

        isWorking = true;

        mOutputPort.startRequest();

        mTaskExecutor.submit(() -> {
            final ZysHttpResponse<ExtiListBean> result = mGateway.toGetExitList(token);

                // A null or empty errorMessage counts as success whatever the data holds, because
                // TextUtils.isEmpty treats null and "" alike.
                if (TextUtils.isEmpty(result.errorMessage)){

                    // Both outcomes are handed to the response executor instead of running on the
                    // worker thread.
                    mResponseHandler.execute(() -> {

                        mOutputPort.getExitListSuccess(result);

                    });

                }else {

                    mResponseHandler.execute(() -> {

                        mOutputPort.getExitListFailed(result);

                    });

                }

        });

        isWorking =false;
    }
}
