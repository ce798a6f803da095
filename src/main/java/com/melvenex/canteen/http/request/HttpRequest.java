/*
 * A mutable request that Builder fills in. newBuilder copies an existing request into a new one,
 * so HttpTool can set the method without touching the caller's object. The method defaults to GET,
 * and params stay null until one is set.
 */
package com.melvenex.canteen.http.request;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request: url (relative to the base URL or absolute), method, headers, form params and
 * image parts (which make a POST multipart).
 */
public class HttpRequest {
    private String url;
    private String method = "GET";
    private Map<String, String> headers = new LinkedHashMap<>();
    /**
     * Null until a param is set. HttpTool encodes a null map and an empty one the same way.
     */
    private Map<String, String> params;
    private Map<String, Bitmap> images = new LinkedHashMap<>();

    public static Builder create() {
        return new Builder();
    }

    public Builder newBuilder() {
        // Headers and images are copied into the new request's own maps, but the Bitmap objects
        // themselves are shared.
        Builder builder = new Builder().url(url).method(method);
        builder.request.headers.putAll(headers);
        builder.request.images.putAll(images);
        // params makes a new map, so changing the copy's params leaves the original alone.
        return builder.params(params);
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Map<String, Bitmap> getImages() {
        return images;
    }

    public static class Builder {
        private final HttpRequest request = new HttpRequest();

        public Builder url(String url) {
            request.url = url;
            return this;
        }

        public Builder method(String method) {
            request.method = method;
            return this;
        }

        public Builder header(String name, String value) {
            request.headers.put(name, value);
            return this;
        }

        public Builder param(String key, String value) {
            // The map is created on the first param and keeps insertion order, so fields are sent
            // in the order they were added.
            if (request.params == null) {
                request.params = new LinkedHashMap<>();
            }
            request.params.put(key, value);
            return this;
        }

        public Builder params(Map<String, String> params) {
            // Replaces any params set earlier instead of merging with them, and a null map clears
            // them.
            request.params = params == null ? null : new LinkedHashMap<>(params);
            return this;
        }

        /** A multipart file part holding the bitmap as JPEG. */
        public Builder image(String partName, Bitmap bitmap) {
            request.images.put(partName, bitmap);
            return this;
        }

        /**
         * Returns the builder's single instance, so calling a setter after build still changes
         * that request.
         */
        public HttpRequest build() {
            return request;
        }
    }
}
