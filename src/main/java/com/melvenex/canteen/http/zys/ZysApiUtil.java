/*
 * Turns a text reply into a ZysHttpResponse using Gson. A 200 body is read as the requested type,
 * and any other outcome becomes a message for the user. The three public parse methods differ only
 * in the target type they pass to parse. HttpTool also uses errMsg to pick the message for a
 * failed request.
 */
package com.melvenex.canteen.http.zys;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.melvenex.canteen.http.response.StringResponse;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Parses the backend's replies: HTTP 200 carries the bare payload, any other code a body
 * {"errCode","errMsg"}. Never returns null; errorMessage is empty exactly on success.
 */
public class ZysApiUtil {
    private static final Gson GSON = new Gson();

    public static <T> ZysHttpResponse<T> parseResponse(StringResponse response, Class<T> cls) {
        return parse(response, cls);
    }

    public static ZysHttpResponse parseResponse(StringResponse response) {
        return parse(response, Object.class);
    }

    public static <T> ZysHttpResponse<List<T>> parseResponseToList(StringResponse response, Class<T> cls) {
        // TypeToken builds the List of cls type at run time, which lets Gson create cls elements
        // instead of generic maps.
        return parse(response, TypeToken.getParameterized(List.class, cls).getType());
    }

    private static <T> ZysHttpResponse<T> parse(StringResponse response, Type type) {
        ZysHttpResponse<T> result = new ZysHttpResponse<>();
        // Only exactly 200 counts as success here, so a 201 or 204 goes down the error path even
        // though HttpTool accepts any 2xx.
        if (response != null && response.httpCode == 200) {
            try {
                // A null or empty body parses to null data and still counts as success.
                result.data = GSON.fromJson(response.response, type);
                result.success = true;
            } catch (RuntimeException e) {
                result.errorMessage = "数据解析失败";
            }
            return result;
        }
        // The body's errMsg wins over the transport message. For example, httpCode 0 with an empty
        // body has no errMsg, so the exception text that HttpTool stored is used.
        String message = response == null ? null : errMsg(response.response);
        if (isEmpty(message) && response != null) {
            message = response.errorMessage;
        }
        // An empty errMsg counts as missing, just like null, before the fallback text is chosen.
        result.errorMessage = isEmpty(message) ? "请求失败，请稍后重试" : message;
        return result;
    }

    /** The errMsg of an error body, or null. */
    public static String errMsg(String body) {
        try {
            // A body that is not a JSON object makes Gson throw a runtime exception, which is
            // caught below and gives null.
            JsonObject object = GSON.fromJson(body, JsonObject.class);
            JsonElement errMsg = object == null ? null : object.get("errMsg");
            // An errMsg of JSON null counts as missing. A number is returned as its text.
            return errMsg == null || errMsg.isJsonNull() ? null : errMsg.getAsString();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
