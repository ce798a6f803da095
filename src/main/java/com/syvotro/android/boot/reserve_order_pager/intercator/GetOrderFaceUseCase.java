/*
 * Fetches face data through the gateway on the network executor and posts startRequest and the
 * outcome through the UI executor. The output port receives the response's data string on success
 * or its errorMessage otherwise.
 */
package com.syvotro.android.boot.reserve_order_pager.intercator;

import com.syvotro.android.boot.reserve_order_pager.gateway.HttpGetOrderFaceGateway;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.canteen.http.zys.ZysHttpResponse;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class GetOrderFaceUseCase implements GetOrderFaceInputPort {


    private volatile boolean isWorking = false;
    private HttpGetOrderFaceGateway mGateway;
    private ExecutorService mTaskExecutor;
    private Executor mResponseHandler;
    private GetOrderFaceOutputPort mOutputPort;

    public GetOrderFaceUseCase(HttpGetOrderFaceGateway gateway, GetOrderFaceOutputPort outputPort) {
        mGateway = gateway;
        mTaskExecutor = ExecutorProvider.getInstance().networkExecutor();
        mResponseHandler = ExecutorProvider.getInstance().uiExecutor();
        mOutputPort = outputPort;
    }

    @Override
    public void toGetOrderFace(String faceUrl) {
        if (isWorking) {
            return;
        }
        isWorking = true;
        mResponseHandler.execute(() -> mOutputPort.startRequest());
        mTaskExecutor.submit(() -> {
            // The response is typed to String, so data goes to the success callback as is. If this
            // call throws, the output port receives only the start notice.
            ZysHttpResponse<String> result = mGateway.toGetOrderFace(faceUrl);
            if (result.success) {
                mResponseHandler.execute(() -> mOutputPort.getOrderFaceSuccess(result.data));
            } else {
                mResponseHandler.execute(() -> mOutputPort.getOrderFaceFailed(result.errorMessage));
            }
        });
        isWorking = false;
    }
}
