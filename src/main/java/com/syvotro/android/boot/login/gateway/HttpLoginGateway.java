/*
 * Performs the login request. It builds a form map from the phone number plus either an SMS code
 * or a password, and posts it through the injected HttpTools. It then parses the reply into a
 * LoginDto envelope and maps that onto a LoginResponse for the use case.
 */
package com.syvotro.android.boot.login.gateway;

import android.text.TextUtils;

import com.syvotro.android.boot.entity.UserInfo;
import com.syvotro.android.boot.login.dto.LoginDto;
import com.syvotro.android.boot.login.entity.LoginResponse;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpLoginGateway implements ILoginHttpGateway {
    private HttpTools httpTool;
    private final String API = "/base/api/v1/mkb/user/login";

    public HttpLoginGateway(HttpTools httpTool) {
        this.httpTool = httpTool;
    }

    @Override
    public LoginResponse login(String mobile, String mobileCode, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        // The SMS code takes priority when both are given; with neither, only the mobile is sent.
        if (!TextUtils.isEmpty(mobileCode)) {
            params.put("mobileCode", mobileCode);
        } else if (!TextUtils.isEmpty(password)) {
            params.put("password", password);
        }
        LoginResponse loginResponse = new LoginResponse();
        StringResponse stringResponse = httpTool.post(API, params);
        ZysHttpResponse<LoginDto> dto = ZysApiUtil.parseResponse(stringResponse, LoginDto.class);
        // If parsing yields null, the new LoginResponse is returned with none of its fields set
        // here.
        if (dto != null) {
            loginResponse.success = dto.success;
            if (dto.success) {
                // On success the DTO's token, expiry time and user id become the UserInfo account.
                loginResponse.account = new UserInfo(dto.data.getJwtToken(), dto.data.getExpireTime(), dto.data.getUserId());
            } else {
                loginResponse.errorMsg = dto.errorMessage;
            }
        }
        return loginResponse;
    }
}
