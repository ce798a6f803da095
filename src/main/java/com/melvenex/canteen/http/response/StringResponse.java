/*
 * The UTF-8 text form of a reply as passed to ZysApiUtil. When HttpTool produces it, response is
 * never null.
 */
package com.melvenex.canteen.http.response;

/**
 * A reply as text. httpCode is 0 when the request never got an answer.
 */
public class StringResponse {
    public int httpCode;
    public String response;
    public String errorMessage;
}
