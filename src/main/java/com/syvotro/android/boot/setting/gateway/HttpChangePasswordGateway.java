/*
 * Posts the old and new password to the login-password update endpoint and reports the outcome as
 * a boolean. On failure it stores the server's error message in a field, and the caller reads that
 * message afterwards through getErrorMsg.
 */
package com.syvotro.android.boot.setting.gateway;

import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpChangePasswordGateway implements IChangePasswordHttpGateway {
    private final String API = "/base/api/v1/mkb/user/updateLoginPassword";

    private HttpTools httpTool;

    private String errorMsg;

    public HttpChangePasswordGateway(HttpTools httpTool) {
        this.httpTool = httpTool;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public boolean changePassword(String oldPwd, String newPwd) {
        Map<String, String> map = new HashMap<>();
        map.put("oldPassword", oldPwd);
        map.put("newPassword", newPwd);
        StringResponse response = httpTool.post(API, map);
        ZysHttpResponse response1 = ZysApiUtil.parseResponse(response);
        if (response1.success) {
            return true;
        } else {
            // errorMsg is written only on this branch, so after a later success it still holds the
            // text of the last failure.
            errorMsg = response1.errorMessage;
            return false;
        }
    }
}
