/*
 * Adds a fixed set of global parameters to every request in the interceptor chain, rebuilding the
 * request with the merged map and passing it to the executor with the unchanged config.
 */
package com.melvenex.canteen.http.interceptor;

import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.request.HttpRequestConfig;
import com.melvenex.canteen.http.response.ByteArrayResponse;

import java.util.HashMap;
import java.util.Map;

public class GlobalParamInterceptor implements Interceptor {
	private Map<String, String> globalParams;

	public GlobalParamInterceptor(Map<String, String> globalParams) {
		this.globalParams = globalParams;
	}

	@Override
	public ByteArrayResponse intercept(Executor executor, HttpRequest request, HttpRequestConfig config) {
		Map<String, String> requestParams = request.getParams();

		return executor.execute(request.newBuilder().params(merge(globalParams, requestParams)).build(), config);
	}

	// Request params take precedence over global params with the same key
	private Map<String, String> merge(Map<String, String> globalParams, Map<String, String> requestParams) {
		// With both maps null, null goes to the builder instead of an empty map.
		if (globalParams == null && requestParams == null) {
			return null;
		}

		Map<String, String> params = new HashMap<>();
		if (globalParams != null) {
			params.putAll(globalParams);
		}
		if (requestParams != null) {
			// Applied second, so it overwrites shared keys: global {a=1,b=2} with request {b=3}
			// gives {a=1,b=3}.
			params.putAll(requestParams);
		}

		return params;
	}
}
