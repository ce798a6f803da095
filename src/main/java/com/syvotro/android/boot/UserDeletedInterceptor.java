/*
 * Wraps each HTTP call and inspects non-200 responses. It parses the body as JSON into
 * ResponseJsonDto. When errMsg is "USER_DEL_EXCEPTION", it notifies APPConfig.userDeletedInputPort
 * on the UI executor and swaps the body for a fixed error JSON. Every other response comes back
 * unchanged.
 */
package com.syvotro.android.boot;

import android.content.Context;

import com.google.gson.Gson;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.syvotro.android.boot.entity.ResponseJsonDto;
import com.melvenex.canteen.http.interceptor.Interceptor;
import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.request.HttpRequestConfig;
import com.melvenex.canteen.http.response.ByteArrayResponse;

public class UserDeletedInterceptor implements Interceptor {
    private Context context;

    public UserDeletedInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public ByteArrayResponse intercept(Executor executor, HttpRequest request, HttpRequestConfig config) {
        ByteArrayResponse response = executor.execute(request, config);
        // 200 responses are returned without being decoded or parsed.
        if (response.httpCode != 200) {
            try {
                String text = new String(response.response, "UTF-8");
                Gson gson = new Gson();
                ResponseJsonDto dto = gson.fromJson(text, ResponseJsonDto.class);
                // A non-JSON body, a null dto or a null errMsg throws here. The catch below logs
                // it and the original response is returned.
                if (dto.errMsg.equals("USER_DEL_EXCEPTION")) {
                    APPConfig.getInstance(context);
                    // Interceptors run on the network thread; the screens are told on the UI thread.
                    ExecutorProvider.getInstance().uiExecutor().execute(APPConfig.userDeletedInputPort::notifyUserDeleted);
                    // The replacement body keeps the errCode/errMsg shape, with an empty errCode
                    // and a readable message.
                    text = "{\"errCode\":\"\",\"errMsg\":\"用户被停用或删除\"}";
                    response.response = text.getBytes();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return response;
    }
}
