/*
 * Fetches a file by its URL with a GET request and returns the reply parsed with a String payload.
 * It takes no client in a constructor and uses the HttpTools singleton instead.
 */
package com.syvotro.android.boot.reserve_order_pager.gateway;

import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpGetOrderFaceGateway implements GetOrderFaceGateway {
    private String API = "/base/api/v1/getfile";

    @Override
    public ZysHttpResponse<String> toGetOrderFace(String url) {

        Map<String, String> param = new HashMap<>();

        param.put("url", url);

        StringResponse stringResponse = HttpTools.getInstance().get(API, param);

        return ZysApiUtil.parseResponse(stringResponse);
    }
}
