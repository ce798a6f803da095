/*
 * The result of ZysApiUtil parsing. data is set only when success is true.
 */
package com.melvenex.canteen.http.zys;

/**
 * A parsed reply: success with its data, or the message to show.
 */
public class ZysHttpResponse<T> {
    public boolean success;
    public T data;
    public String errorMessage;
}
