/*
 * Wraps each request: it runs the request through the executor, then replaces the error text when
 * no HTTP status came back.
 */
package com.syvotro.android.boot;

import android.content.Context;

import com.melvenex.canteen.http.interceptor.Interceptor;
import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.request.HttpRequestConfig;
import com.melvenex.canteen.http.response.ByteArrayResponse;

/**
 * API-offline interceptor: when a request gets no answer at all, callers show a readable message
 * instead of the transport's exception text.
 */
public class OfflineInterceptor implements Interceptor {
    public OfflineInterceptor(Context context) {
    }

    @Override
    public ByteArrayResponse intercept(Executor executor, HttpRequest request, HttpRequestConfig config) {
        ByteArrayResponse response = executor.execute(request, config);
        // httpCode 0 means no answer arrived at all. A real status such as 404 or 500 keeps its
        // own message.
        if (response.httpCode == 0) {
            response.errorMessage = "网络异常，请检查网络";
        }
        // Returns the same response object, changed in place.
        return response;
    }
}
