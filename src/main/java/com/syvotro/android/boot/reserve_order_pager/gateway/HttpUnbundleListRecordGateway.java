/*
 * Asks the server to unbind the platform user from the supplier given by supplierId, and returns
 * the parsed reply. When the reply carries an error message, that message is also kept in
 * mErrorMessage for getmErrorMessage.
 */
package com.syvotro.android.boot.reserve_order_pager.gateway;

import android.text.TextUtils;

import com.syvotro.android.boot.reserve_order_pager.dto.UnbundleListBean;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpUnbundleListRecordGateway implements UbbundleListRecordGateway {

    private HttpTools mHttpTool;
    /**
     * Holds the last non-empty error message; it stays set after later successful calls.
     */
    private String mErrorMessage;
    /**
     * Declared protected, so a subclass can point the request at a different path.
     */
    protected String API_GET_Unbundle_LIST = "/base/api/v1/platformUserUnbindSupplier";

    public HttpUnbundleListRecordGateway(HttpTools httpTool) {
        mHttpTool = httpTool;
    }


    public String getmErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public ZysHttpResponse<UnbundleListBean> toGetUnbundleList(String supplierId) {
        ZysHttpResponse<UnbundleListBean> data =new ZysHttpResponse<>();
        Map<String, String> param = new HashMap<>();
        param.put("supplierId", supplierId);

        StringResponse response = mHttpTool.post(API_GET_Unbundle_LIST, param);
        ZysHttpResponse<UnbundleListBean> tokenDao = ZysApiUtil.parseResponse(response, UnbundleListBean.class);
        // Both branches return the same reply; callers tell success apart by its errorMessage.
        if(TextUtils.isEmpty(tokenDao.errorMessage)){
            return tokenDao;
        }else{
            mErrorMessage=tokenDao.errorMessage;
            return tokenDao;
        }
    }

}
