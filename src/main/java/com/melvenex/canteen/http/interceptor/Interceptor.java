/*
 * A link in the request chain. An implementation receives the executor for the links after it. It
 * may change the request or config before calling that executor, return its own response without
 * calling it, or change the reply that comes back.
 */
package com.melvenex.canteen.http.interceptor;

import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.request.HttpRequestConfig;
import com.melvenex.canteen.http.response.ByteArrayResponse;

/**
 * A link of the request chain: it may change the request, pass it on through the executor and
 * change the reply.
 */
public interface Interceptor {
    ByteArrayResponse intercept(Executor executor, HttpRequest request, HttpRequestConfig config);

    /** The rest of the chain. */
    interface Executor {
        ByteArrayResponse execute(HttpRequest request, HttpRequestConfig config);
    }
}
