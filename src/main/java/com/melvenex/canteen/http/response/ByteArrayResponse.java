/*
 * Carries the raw reply body and status, plus what send actually used: the merged headers, the
 * body size, the start time, the timeouts and the total duration in milliseconds.
 */
package com.melvenex.canteen.http.response;

import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.request.HttpRequestConfig;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A reply as bytes, with what was finally sent. httpCode is 0 when the request never got an answer.
 */
public class ByteArrayResponse {
    public int httpCode;
    /**
     * Null when the request failed before any body was read.
     */
    public byte[] response;
    public String errorMessage;
    public HttpRequest request;
    public long duration;
    public long contentLength;
    /**
     * The server's Date header in milliseconds, or 0 when the reply has none.
     */
    public long date;
    public Map<String, String> finalRequestHeaders;
    public long finalRequestLength;
    public long finalRequestDate;
    public HttpRequestConfig finalConfig;

    /** Sets the body to this error text. */
    public void error(String body) {
        // The text is encoded as UTF-8, so HttpTool's text conversion decodes it back unchanged.
        response = body.getBytes(StandardCharsets.UTF_8);
    }
}
