/*
 * Fetches a supplier's WeChat app id with a blocking POST. It keeps the last error text so the
 * caller can read it after a null return.
 */
package com.syvotro.android.boot.wxpay.gateway;

import android.text.TextUtils;

import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HTTPWXPayConfigGateway implements WXPayConfigGateway {

    private HttpTools httpTool;
    private String API_WX_CONFIG = "/pay/api/v1/payconfig/getOpenAppidBySupplier";

    private String mErrorMessage;

    public HTTPWXPayConfigGateway(HttpTools httpTool) {
        this.httpTool = httpTool;
    }

    public String getErrorMessage(){
        return mErrorMessage;
    }

    @Override
    public String toGetWXPayConfig(String supplierId) {
        Map<String, String> params = new HashMap<>();
        // An empty or null supplier id sends the request with no parameters.
        if (!TextUtils.isEmpty(supplierId)) {
            params.put("supplierId", supplierId);
        }
        StringResponse response = httpTool.post(API_WX_CONFIG, params);
        ZysHttpResponse wxAppIdDao = ZysApiUtil.parseResponse(response);
        // An empty error message counts as success, and the data is cast to String. An empty id
        // still fails and sets a fixed message saying WeChat app payment is not yet enabled.
        if (TextUtils.isEmpty(wxAppIdDao.errorMessage)) {
            String wx_appid = (String) wxAppIdDao.data;
            if (TextUtils.isEmpty(wx_appid)) {
                mErrorMessage = "暂未开通微信APP支付";
                return null;
            }
            return wx_appid;
        } else {
            mErrorMessage = wxAppIdDao.errorMessage;
        }
        // Every failure path returns null, which the use case treats the same as an empty id.
        return null;
    }
}
