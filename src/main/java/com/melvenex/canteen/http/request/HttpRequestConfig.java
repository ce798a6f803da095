/*
 * Timeouts for each call, in milliseconds: 15 seconds to connect and 30 seconds between reads.
 */
package com.melvenex.canteen.http.request;

/**
 * Connection settings handed down the interceptor chain with each request.
 */
public class HttpRequestConfig {
    public int connectTimeout = 15000;
    public int readTimeout = 30000;
}
