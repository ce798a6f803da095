/*
 * Sends one blocking reset post through the shared HTTP tool and turns the parsed reply into a
 * boolean, keeping the failure reason for getErrorMsg. ForgetPwdUseCase calls it on the network
 * executor and reads the message right after a false result.
 */
package com.syvotro.android.boot.login.gateway;

import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts a new password with the SMS code sent to the phone, and keeps the server's error message.
 */
public class HttpForgetPwdGateway {
    private final String API = "/base/api/v1/mkb/user/forgetPassword";

    private HttpTools httpTool;

    private String errorMsg;

    public HttpForgetPwdGateway(HttpTools httpTool) {
        this.httpTool = httpTool;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public boolean forgetPwd(String mobile, String mobileCode, String password) {
        // The values go unchecked, so empty inputs reach the server as they are.
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("mobileCode", mobileCode);
        map.put("password", password);
        StringResponse response = httpTool.post(API, map);
        ZysHttpResponse response1 = ZysApiUtil.parseResponse(response);
        if (response1.success) {
            return true;
        } else {
            // Only a failure writes errorMsg and nothing clears it, so after a later success it
            // still holds the text of the last failure.
            errorMsg = response1.errorMessage;
            return false;
        }
    }
}
