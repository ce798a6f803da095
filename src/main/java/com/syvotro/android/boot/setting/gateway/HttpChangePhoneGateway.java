/*
 * Sends a new mobile number and its verification code to one of two update endpoints, chosen once
 * in the constructor from type, and returns success as a boolean. When a user entity is supplied,
 * the request also carries that entity's supplier id and supplier user id. As in the password
 * gateway, a failure's message is kept for getErrorMsg.
 */
package com.syvotro.android.boot.setting.gateway;

import com.syvotro.android.boot.mine.entity.UserInfoEntity;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpChangePhoneGateway implements IChangePhoneHttpGateway {
    private String API;

    private HttpTools httpTool;

    private int type;

    private String errorMsg;

    private UserInfoEntity entity;

    public String getErrorMsg() {
        return errorMsg;
    }

    public HttpChangePhoneGateway(HttpTools httpTool, int type, UserInfoEntity entity) {
        this.httpTool = httpTool;
        this.type = type;
        this.entity = entity;
        String API1 = "/base/api/v1/mkb/user/updateMobile";
        String API2 = "/base/api/v1/supplierUser/updateFaceLinkmanMobileByCode";
        // type 0 selects the user mobile endpoint; any other value, such as 1 or -1, selects the
        // supplierUser endpoint.
        this.API = type == 0 ? API1 : API2;
    }

    @Override
    public boolean changePhone(String phone, String code) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("mobileCode", code);
        // With a null entity only mobile and mobileCode are sent, whichever endpoint was chosen.
        if (entity != null) {
            map.put("supplierId", String.valueOf(entity.supplierId));
            map.put("supplierUserId", entity.supplierUserId);
        }
        StringResponse response = httpTool.post(API, map);
        ZysHttpResponse response1 = ZysApiUtil.parseResponse(response);
        if (response1.success) {
            return true;
        } else {
            errorMsg = response1.errorMessage;
            return false;
        }
    }
}
