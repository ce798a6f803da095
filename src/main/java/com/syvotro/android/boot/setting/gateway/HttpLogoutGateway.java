/*
 * Posts the token to the logout endpoint and folds the outcome into one string: empty text means
 * success, and any other text is the error to show. LogoutUseCase relies on this encoding by
 * testing the result with isEmpty.
 */
package com.syvotro.android.boot.setting.gateway;

import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpLogoutGateway implements ILogoutGateway {

    private final String API = "/auth/api/v1/loginOut";

    private HttpTools httpTool;

    public HttpLogoutGateway(HttpTools httpTool) {
        this.httpTool = httpTool;
    }

    @Override
    public String logout(String token) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        StringResponse response = httpTool.post(API, map);
        ZysHttpResponse<String> response1 = ZysApiUtil.parseResponse(response, String.class);
        // A null parse result is not passed on to the caller; it is turned into a fixed Chinese
        // failure message instead.
        if (response1 != null) {
            if (response1.success) {
                return "";
            } else {
                return response1.errorMessage;
            }
        } else {
            return "退出登录失败";
        }

    }
}
