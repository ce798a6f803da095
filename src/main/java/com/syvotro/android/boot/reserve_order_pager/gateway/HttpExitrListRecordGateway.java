/*
 * Sends a logout request for an access token to the auth endpoint and returns the parsed reply
 * unchanged. When the reply carries a non-empty error message, that message is also kept in
 * mErrorMessage, where getmErrorMessage can read it.
 */
package com.syvotro.android.boot.reserve_order_pager.gateway;

import android.text.TextUtils;

import com.syvotro.android.boot.reserve_order_pager.dto.ExtiListBean;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpExitrListRecordGateway implements ExitListRecordGateway {


    private HttpTools mHttpTool;
    /**
     * Holds the last non-empty error message. A later successful call does not clear it.
     */
    private String mErrorMessage;
    private String API_GET_Exit_LIST = "/auth/api/v1/loginOut";

    public HttpExitrListRecordGateway(HttpTools httpTool) {
        mHttpTool = httpTool;
    }


    public String getmErrorMessage() {
        return mErrorMessage;
    }

    /**
     * Both branches return the same parsed reply, so callers must test errorMessage themselves to
     * tell a failed logout apart.
     */
    @Override
    public ZysHttpResponse<ExtiListBean> toGetExitList(String accessToken) {

        ZysHttpResponse<ExtiListBean> data =new ZysHttpResponse<>();
        Map<String, String> param = new HashMap<>();
        param.put("token", accessToken);

        StringResponse response = mHttpTool.post(API_GET_Exit_LIST, param);
        ZysHttpResponse<ExtiListBean> tokenDao = ZysApiUtil.parseResponse(response, ExtiListBean.class);
        if(TextUtils.isEmpty(tokenDao.errorMessage)){
            return tokenDao;
        }else{
            mErrorMessage=tokenDao.errorMessage;
            return tokenDao;
        }
    }

}
