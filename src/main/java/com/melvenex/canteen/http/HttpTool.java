/*
 * Sends requests over HttpURLConnection through a chain of interceptors that is built fresh for
 * each call. execute starts at index 0, each interceptor receives an executor for the rest of the
 * chain, and the last link is send, which does the network work. The tool-wide headers are merged
 * under each request's own headers, and the tool-wide params map is handed to the
 * GlobalParamInterceptor that the constructor puts first. post and get copy the request with the
 * method forced, then decode the byte reply as UTF-8 text. The maps and the list are concurrent
 * collections, so settings may change while other threads send.
 */
package com.melvenex.canteen.http;

import android.graphics.Bitmap;

import com.melvenex.canteen.http.interceptor.GlobalParamInterceptor;
import com.melvenex.canteen.http.interceptor.Interceptor;
import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.request.HttpRequestConfig;
import com.melvenex.canteen.http.response.ByteArrayResponse;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.log.singleton.Logs;
import com.melvenex.http.all.singleton.HttpTools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The HTTP client on HttpURLConnection: global headers and params, and the interceptor chain
 * (the first added is the outermost). It never throws and never returns null: a request that got
 * no answer has httpCode 0 and an errorMessage.
 */
public class HttpTool {
    private final Map<String, String> headers = new ConcurrentHashMap<>();
    private final Map<String, String> params = new ConcurrentHashMap<>();
    private final List<Interceptor> interceptors = new CopyOnWriteArrayList<>();
    private final HttpRequestConfig config = new HttpRequestConfig();
    /**
     * Optional. When it is null, send still fills errorMessage but logs nothing.
     */
    private Logs logger;

    public HttpTool() {
        // This interceptor receives the same params map that addParam and removeParam change.
        interceptors.add(new GlobalParamInterceptor(params));
    }

    public void setLogger(Logs logger) {
        this.logger = logger;
    }

    /** An interceptor of a class already added is not added again. */
    public void addInterceptor(Interceptor interceptor) {
        // Matching is by exact runtime class, so two instances of one interceptor class cannot
        // both be added, while a subclass counts as a different class.
        for (Interceptor added : interceptors) {
            if (added.getClass() == interceptor.getClass()) {
                return;
            }
        }
        interceptors.add(interceptor);
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void removeHeader(String name) {
        headers.remove(name);
    }

    public void addParam(String key, String value) {
        params.put(key, value);
    }

    public void removeParam(String key) {
        params.remove(key);
    }

    public StringResponse post(HttpRequest request) {
        // Works on a copy with the method forced, so the caller's request is left unchanged.
        return toStringResponse(execute(request.newBuilder().method("POST").build()));
    }

    public StringResponse get(HttpRequest request) {
        return toStringResponse(execute(request.newBuilder().method("GET").build()));
    }

    public ByteArrayResponse execute(HttpRequest request) {
        return chain(0).execute(request, config);
    }

    private Interceptor.Executor chain(int index) {
        // Past the last interceptor the chain ends at send. For example, with two interceptors
        // chain(0) calls the first, which gets chain(1); that calls the second, which gets
        // chain(2), and chain(2) is send.
        if (index >= interceptors.size()) {
            return this::send;
        }
        // The next link is built only when this one runs, so the size check above sees the list as
        // it is at that moment.
        return (request, config) -> interceptors.get(index).intercept(chain(index + 1), request, config);
    }

    private ByteArrayResponse send(HttpRequest request, HttpRequestConfig config) {
        ByteArrayResponse response = new ByteArrayResponse();
        response.request = request;
        response.finalConfig = config;
        // The start time is taken before the connection opens, so duration covers connecting,
        // uploading and downloading, and the failure path as well.
        response.finalRequestDate = System.currentTimeMillis();
        // The global headers are copied first and the request's own are put over them, so a
        // request header wins over a global one with the same name.
        Map<String, String> finalHeaders = new LinkedHashMap<>(headers);
        finalHeaders.putAll(request.getHeaders());
        response.finalRequestHeaders = finalHeaders;
        HttpURLConnection connection = null;
        try {
            // Only the exact string POST sends a body. Every other method carries the params in
            // the query string.
            boolean post = "POST".equals(request.getMethod());
            String form = encode(request.getParams());
            String url = HttpTools.getInstance().resolve(request.getUrl());
            // Appends with & when the URL already has a query. For example, a/b?x=1 with form y=2
            // gives a/b?x=1&y=2.
            if (!post && !form.isEmpty()) {
                url += (url.contains("?") ? "&" : "?") + form;
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(config.connectTimeout);
            connection.setReadTimeout(config.readTimeout);
            connection.setRequestMethod(request.getMethod());
            for (Map.Entry<String, String> header : finalHeaders.entrySet()) {
                // A null value is skipped, so a request that puts null under a global header's
                // name keeps that header from being sent.
                if (header.getValue() != null) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (post) {
                byte[] body;
                // Any image part switches the whole body to multipart, with the params sent as
                // text fields beside the images.
                if (request.getImages().isEmpty()) {
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    body = form.getBytes(StandardCharsets.UTF_8);
                } else {
                    // The boundary differs from one request to the next because it includes the
                    // current nanoTime.
                    String boundary = "----canteen" + System.nanoTime();
                    connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    body = multipart(boundary, request);
                }
                response.finalRequestLength = body.length;
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            // getResponseCode sends the request if it has not been sent yet, then blocks until the
            // status line arrives or the read timeout expires.
            response.httpCode = connection.getResponseCode();
            // For codes of 400 and above the body is on the error stream, and getInputStream would
            // throw. The error stream may be null, which gives an empty body.
            InputStream in = response.httpCode < 400 ? connection.getInputStream() : connection.getErrorStream();
            response.response = in == null ? new byte[0] : read(in);
            response.contentLength = response.response.length;
            response.date = connection.getDate();
            // Any code outside 2xx, including 1xx and 3xx, gets an errorMessage while httpCode and
            // the body are kept.
            if (response.httpCode < 200 || response.httpCode >= 300) {
                String body = new String(response.response, StandardCharsets.UTF_8).trim();
                String errMsg = ZysApiUtil.errMsg(body);
                // A plain-text body (a 401's "请先登录") is the message itself; a JSON or markup one is not.
                boolean plain = !body.isEmpty() && !body.startsWith("{") && !body.startsWith("<");
                // The message is chosen in this order: the JSON errMsg field, then a plain-text
                // body, then a generic text with the code. For example, a 500 with body {} has no
                // errMsg and starts with {, so it gets the generic message carrying 500.
                response.errorMessage = errMsg != null ? errMsg : plain ? body : "请求失败(" + response.httpCode + ")";
            }
        } catch (IOException | RuntimeException e) {
            // Resetting to 0 matters when the failure came after the status was read, for example
            // while reading the body.
            response.httpCode = 0;
            response.errorMessage = e.toString();
            if (logger != null) {
                logger.e(e);
            }
        } finally {
            if (connection != null) {
                // disconnect runs on success and failure alike.
                connection.disconnect();
            }
        }
        response.duration = System.currentTimeMillis() - response.finalRequestDate;
        return response;
    }

    private static StringResponse toStringResponse(ByteArrayResponse bytes) {
        StringResponse response = new StringResponse();
        response.httpCode = bytes.httpCode;
        // A failed request has a null body, which becomes an empty string, so callers never get
        // null text.
        response.response = bytes.response == null ? "" : new String(bytes.response, StandardCharsets.UTF_8);
        response.errorMessage = bytes.errorMessage;
        return response;
    }

    /**
     * Null values are dropped, keys and values are URL-encoded as UTF-8, and pairs are joined with
     * &. For example, {a=1, b=x y} gives a=1&b=x+y, and a null map gives no pairs.
     */
    private static String encode(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder form = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (param.getValue() == null) {
                    continue;
                }
                form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
        }
        return form.toString();
    }

    private static byte[] multipart(String boundary, HttpRequest request) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (request.getParams() != null) {
            for (Map.Entry<String, String> param : request.getParams().entrySet()) {
                if (param.getValue() != null) {
                    // Each field is one part: a boundary line, a Content-Disposition header naming
                    // the key, a blank line, then the value.
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param.getKey()
                            + "\"\r\n\r\n" + param.getValue() + "\r\n").getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        for (Map.Entry<String, Bitmap> image : request.getImages().entrySet()) {
            // The file name is the part name plus .jpg, and the type is always image/jpeg,
            // matching the JPEG compression below.
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + image.getKey()
                    + "\"; filename=\"" + image.getKey() + ".jpg\"\r\nContent-Type: image/jpeg\r\n\r\n")
                    .getBytes(StandardCharsets.UTF_8));
            // Compresses the bitmap at quality 90 of 100 straight into the body buffer.
            image.getValue().compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        // The closing boundary ends with two extra dashes, which marks the end of the multipart
        // body.
        out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        return out.toByteArray();
    }

    private static byte[] read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reads until the end of the stream. The try-with-resources closes the stream on every
            // path.
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
