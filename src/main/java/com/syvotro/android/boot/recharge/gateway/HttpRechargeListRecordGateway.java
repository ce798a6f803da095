/*
 * Requests one page of recharge records by posting a start value with the supplier identity of the
 * UserInfoEntity given at construction, then parses the reply into a wrapped RechargeListBean.
 */
package com.syvotro.android.boot.recharge.gateway;

import android.text.TextUtils;

import com.syvotro.android.boot.mine.entity.UserInfoEntity;
import com.syvotro.android.boot.recharge.dto.RechargeListBean;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpRechargeListRecordGateway implements RechargeListRecordGateway {
    private HttpTools mHttpTool;
    private String API_GET_RECHARGE_LIST = "report/api/v1/recharg/walletRecord/rechargRecordList";
    private String mErrorMessage;
    /**
     * Must be non-null, since toGetRechargeList reads its fields with no check.
     */
    private UserInfoEntity entity;

    public HttpRechargeListRecordGateway(HttpTools httpTool, UserInfoEntity entity) {
        this.mHttpTool = httpTool;
        this.entity = entity;
    }

    public String getmErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public ZysHttpResponse<RechargeListBean> toGetRechargeList(String start) {
        Map<String, String> param = new HashMap<>();
        param.put("start", start);
        param.put("supplierId", String.valueOf(entity.supplierId));
        param.put("supplierUserId", entity.supplierUserId);
        // userId is filled from supplierUserId, the same value sent on the line above.
        param.put("userId", entity.supplierUserId);
        StringResponse response = mHttpTool.post(API_GET_RECHARGE_LIST, param);
        // The wrapper comes back on both outcomes, and the caller reads errorMessage from it.
        ZysHttpResponse<RechargeListBean> tokenDao = ZysApiUtil.parseResponse(response, RechargeListBean.class);
        if (TextUtils.isEmpty(tokenDao.errorMessage)) {
            return tokenDao;
        }
        return tokenDao;
    }

}
