/*
 * Posts the order, supplier, wallet and discount ids to the sign endpoint through HttpTools and
 * returns the raw response body as the sign.
 */
package com.syvotro.android.boot.reserve_pay.payHttp;

import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpAliPayGetSignGateway implements IAliPayGetSignGateway {
    private HttpTools mHttpTool;
    private String ZYSORDERINFORESERVE_GETSIN = "/pay/api/v1/ZysOrderInfoReserve/getSign";

    public HttpAliPayGetSignGateway(HttpTools httpTools) {
        this.mHttpTool = httpTools;
    }

    @Override
    public String getAliPaySign(String orderId, String supplierId, String walletId, String discountId) {
        Map<String,String> map = new HashMap<>();
        map.put("orderId",orderId);
        map.put("supplierId",supplierId);
        map.put("walletId",walletId);
        // payType is always sent as the constant "1". It is the only field in this request not
        // taken from the caller.
        map.put("payType","1");
        map.put("discountId",discountId);
        StringResponse sr = mHttpTool.post(ZYSORDERINFORESERVE_GETSIN,map);
        // The body is returned whatever the HTTP status. The use case judges success only by
        // whether this string is empty.
        return sr.response;
    }
}
