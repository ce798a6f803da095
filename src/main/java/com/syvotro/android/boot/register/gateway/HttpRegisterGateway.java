/*
 * Sends one blocking registration post through the shared HTTP tool and returns the parsed success
 * flag. RegisterUseCase calls it on the network executor and reads getErrorMsg after a false
 * result.
 */
package com.syvotro.android.boot.register.gateway;

import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates an account from a phone, the SMS code sent to it and a password, and keeps the server's
 * error message.
 */
public class HttpRegisterGateway {
    private final String API = "/base/api/v1/mkb/user/register";

    private HttpTools httpTool;

    private String errorMsg;

    public HttpRegisterGateway(HttpTools httpTool) {
        this.httpTool = httpTool;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public boolean register(String mobile, String mobileCode, String password) {
        // Values are sent unchecked, so empty inputs go to the server as they are.
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("mobileCode", mobileCode);
        map.put("password", password);
        ZysHttpResponse response = ZysApiUtil.parseResponse(httpTool.post(API, map));
        // Written on every call, success or not, so it always matches the latest reply.
        errorMsg = response.errorMessage;
        return response.success;
    }
}
