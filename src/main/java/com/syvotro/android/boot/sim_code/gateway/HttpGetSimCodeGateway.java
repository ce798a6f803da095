/*
 * Sends one synchronous POST carrying the phone as the "mobile" field and parses the reply into a
 * success flag. On failure the server's message is kept for getErrorMsg; callers run it on a
 * background executor.
 */
package com.syvotro.android.boot.sim_code.gateway;

import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server to send an SMS code to a phone, and keeps the server's error message.
 */
public class HttpGetSimCodeGateway {
    private final String API = "/base/api/v1/mkb/user/sendMobileCode";

    private HttpTools httpTool;

    private String errorMsg;

    public HttpGetSimCodeGateway(HttpTools httpTool) {
        this.httpTool = httpTool;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public boolean getSimCode(String mobile) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        StringResponse response = httpTool.post(API, map);
        ZysHttpResponse response1 = ZysApiUtil.parseResponse(response);
        if (response1.success) {
            return true;
        } else {
            // errorMsg is only written on failure, so after a later success it still holds the old
            // message; read it only right after a false return.
            errorMsg = response1.errorMessage;
            return false;
        }
    }
}
