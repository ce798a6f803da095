/*
 * Posts a supplier id and supplier user id to a fixed path through the shared HTTP tool, parses
 * the reply as UserInfoDto and wraps its data in a UserInfoEntity. The post returns its response
 * directly, so a call blocks until the reply arrives and belongs off the UI thread.
 */
package com.syvotro.android.boot.mine.gateway;

import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;
import com.syvotro.android.boot.mine.dto.UserInfoDto;
import com.syvotro.android.boot.mine.entity.UserInfoEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches one supplier user's info: balances, subsidies, withholding and face status.
 */
public class HttpUserInfoGateway {
    private final String API = "/base/api/v1/supplierUser/getUserInfo";

    private HttpTools httpTool;

    private String errorMsg;

    public HttpUserInfoGateway(HttpTools httpTool) {
        this.httpTool = httpTool;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * Null on failure; the server's message is then kept for getErrorMsg.
     */
    public UserInfoEntity getUserInfo(String supplierId, String supplierUserId) {
        // Both ids are sent as given, without checks, so empty ids reach the server unchanged.
        Map<String, String> map = new HashMap<>();
        map.put("supplierId", supplierId);
        map.put("supplierUserId", supplierUserId);
        StringResponse response = httpTool.post(API, map);
        ZysHttpResponse<UserInfoDto> response1 = ZysApiUtil.parseResponse(response, UserInfoDto.class);
        if (response1.success && response1.data != null) {
            // The DTO is wrapped rather than returned, so callers only ever see the entity type.
            return new UserInfoEntity(response1.data);
        }
        // A success reply with no data also ends up here, and keeps whatever message came with it.
        errorMsg = response1.errorMessage;
        return null;
    }
}
