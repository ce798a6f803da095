/*
 * Posts the supplier and supplier-user ids to the online recharge endpoint, parses the reply with
 * the shared API helper, and turns it into a GetRechargeConfigResponse.
 */
package com.syvotro.android.boot.get_recharge_config.gateway;

import android.text.TextUtils;

import com.syvotro.android.boot.get_recharge_config.interactor.GetRechargeConfigResponse;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpGetRechargeConfigGateway implements GetRechargeConfigGateway {

    private String API = "/pay/api/v1/medium/supplierUser/onlineRecharge";

    @Override
    public GetRechargeConfigResponse getRechargeConfig(String supplierId,String supplierUserId) {
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("supplierId", supplierId);
        queryMap.put("supplierUserId", supplierUserId);
        GetRechargeConfigResponse response = new GetRechargeConfigResponse();
        StringResponse stringResponse = HttpTools.getInstance().post(API, queryMap);
        ZysHttpResponse httpResponse = ZysApiUtil.parseResponse(stringResponse);
        response.success = httpResponse.success;
        // On success, data is read as one string of channels separated by '#'. For example, "a#b"
        // becomes {"a", "b"}. A null or empty string leaves the default empty array.
        if (response.success) {
            if (!TextUtils.isEmpty((String) httpResponse.data)) {
                response.channelList = ((String) httpResponse.data).split("#");
            }
        } else {
            // On failure, channelList stays empty and only the server's message is passed on.
            response.errorMessage = httpResponse.errorMessage;
        }
        return response;
    }
}
