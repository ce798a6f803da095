/*
 * The process-wide front for the app's requests. It owns one HttpTool, builds simple form or query
 * requests on it, and resolves every request URL, because HttpTool.send calls resolve before
 * connecting. The base URL is volatile, so a value set on one thread is seen by the network
 * threads.
 */
package com.melvenex.http.all.singleton;

import com.melvenex.canteen.http.HttpTool;
import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.response.ByteArrayResponse;
import com.melvenex.canteen.http.response.StringResponse;

import java.util.Map;

/**
 * The app's HTTP entry: form POSTs and query GETs against the base URL. When the JVM property
 * canteen.server is set (e.g. http://127.0.0.1:8080/), it stands in for the base URL and for the
 * scheme, host and port of every absolute URL.
 */
public class HttpTools {
    private static final HttpTools INSTANCE = new HttpTools();

    private final HttpTool httpTool = new HttpTool();
    private volatile String baseUrl = "";

    public static HttpTools getInstance() {
        return INSTANCE;
    }

    public HttpTool getHttpTool() {
        return httpTool;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public StringResponse post(String url) {
        // With no params, this sends a POST with an empty form body.
        return post(url, null);
    }

    public StringResponse post(String url, Map<String, String> params) {
        return httpTool.post(HttpRequest.create().url(url).params(params).build());
    }

    public StringResponse get(String url, Map<String, String> params) {
        return httpTool.get(HttpRequest.create().url(url).params(params).build());
    }

    public ByteArrayResponse getBytes(HttpRequest request) {
        // Forces GET on a copy and returns the raw bytes without converting them to text.
        return httpTool.execute(request.newBuilder().method("GET").build());
    }

    /** The full URL of a path or absolute URL, after the canteen.server setting. */
    public String resolve(String url) {
        // The property is read on every call, so a change takes effect from the next request.
        String server = System.getProperty("canteen.server");
        if (url.startsWith("http://") || url.startsWith("https://")) {
            if (server == null || server.isEmpty()) {
                return url;
            }
            int path = url.indexOf('/', url.indexOf("//") + 2);
            return join(server, path < 0 ? "" : url.substring(path));
        }
        // Without the property, the base URL is used.
        return join(server == null || server.isEmpty() ? baseUrl : server, url);
    }

    private static String join(String base, String path) {
        // Joins with exactly one slash: base a/ with path /b and base a with path b both give a/b.
        String head = base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
        return head + "/" + (path.startsWith("/") ? path.substring(1) : path);
    }
}
