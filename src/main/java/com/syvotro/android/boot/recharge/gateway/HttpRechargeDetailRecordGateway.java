/*
 * Fetches one recharge record's detail by posting the recharge id, an optional record id and the
 * stored child's supplier identity to the detail endpoint through the injected HttpTools, then
 * parsing the reply into a wrapped RechargeBean. The child identity is read from ChildInfoStorage
 * on every call, using the context held by Activities.
 */
package com.syvotro.android.boot.recharge.gateway;

import android.text.TextUtils;

import com.syvotro.android.boot.child.entity.ChildInfo;
import com.syvotro.android.boot.child.ui.ChildInfoStorage;
import com.syvotro.android.boot.recharge.dto.RechargeListBean;
import com.melvenex.canteen.activity.singleton.Activities;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpRechargeDetailRecordGateway implements RechargeDetailRecordGateway{
    private HttpTools mHttpTool;
    private String API_GET_RECHARGE_DETAIL = "/pay/api/v1/app/rechargeinfo/detail";
    private String mErrorMessage;

    public HttpRechargeDetailRecordGateway(HttpTools httpTool){
        this.mHttpTool = httpTool;
    }

    public String getmErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public ZysHttpResponse<RechargeListBean.RechargeBean> toGetRechargeDetail(String rechargeId, String recordId) {
        Map<String, String> param = new HashMap<>();
        param.put("rechargeId", rechargeId);
        // recordId is sent only when it is non-empty, so a null or empty value leaves the key out
        // of the request instead of posting a blank field.
        if (!TextUtils.isEmpty(recordId)) {
            param.put("recordId", recordId);
        }

        // 孩子信息
        ChildInfoStorage childInfoStorage = ChildInfoStorage.getInstance(Activities.getInstance().getContext());
        ChildInfo childInfo = childInfoStorage.getChildInfo();
        // With no stored child the request carries only the ids and no supplier fields.
        if (childInfo != null) {
            param.put("supplierId", String.valueOf(childInfo.supplierId));
            param.put("supplierUserId", childInfo.supplierUserId);
        }


        StringResponse response = mHttpTool.post(API_GET_RECHARGE_DETAIL, param);
        // The parsed wrapper is returned whether or not errorMessage is set, so callers must check
        // errorMessage and data themselves.
        ZysHttpResponse<RechargeListBean.RechargeBean> tokenDao = ZysApiUtil.parseResponse(response, RechargeListBean.RechargeBean.class);
        if (TextUtils.isEmpty(tokenDao.errorMessage)) {
            return tokenDao;
        }
        return tokenDao;
    }

}
