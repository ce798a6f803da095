/*
 * Creates a recharge order for an amount by posting it, two fixed codes and the payer's supplier
 * identity to the create endpoint. The identity comes from the UserInfoEntity given at
 * construction when present, otherwise from the child stored in ChildInfoStorage. A reply counts
 * only when it is marked successful and carries data; otherwise its error text is kept for
 * getmErrorMessage and null is returned.
 */
package com.syvotro.android.boot.recharge.gateway;

import com.syvotro.android.boot.child.entity.ChildInfo;
import com.syvotro.android.boot.child.ui.ChildInfoStorage;
import com.syvotro.android.boot.mine.entity.UserInfoEntity;
import com.syvotro.android.boot.recharge.dto.RechargeListBean;
import com.melvenex.canteen.activity.singleton.Activities;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpRechargeOrderCreateRecordGateway implements RechargeOrderCreateGateway {
    private HttpTools mHttpTool;
    private String API_GET_RECHARGE_ORDER_CREATE = "pay/api/v1/app/rechargeinfo/create";
    private String mErrorMessage;
    /**
     * May be null, in which case toCreateRechargeOrder falls back to the stored child.
     */
    private UserInfoEntity mEntity;
    public HttpRechargeOrderCreateRecordGateway(HttpTools httpTool,UserInfoEntity entity) {
        this.mHttpTool = httpTool;
        this.mEntity = entity;
    }

    /**
     * Holds the text of the last failed create and is not cleared by a later success, so read it
     * only after a null return.
     */
    public String getmErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public ZysHttpResponse<RechargeListBean.RechargeBean> toCreateRechargeOrder(String money) {
        Map<String,String> param = new HashMap<>();
        // money is passed through as given, with no parsing or range check here; medium and
        // orderSource are the same constants on every request.
        param.put("money",money);
        param.put("medium","7");
        param.put("orderSource","53");

        if (mEntity != null) {
            param.put("supplierId",String.valueOf(mEntity.supplierId));
            param.put("supplierUserId",mEntity.supplierUserId);
            param.put("userId",mEntity.supplierUserId);
        } else {
            ChildInfoStorage childInfoStorage = ChildInfoStorage.getInstance(Activities.getInstance().getContext());
            ChildInfo childInfo = childInfoStorage.getChildInfo();
            // If neither source yields an identity, the order is posted without supplier or user
            // fields.
            if (childInfo != null) {
                param.put("supplierId",String.valueOf(childInfo.supplierId));
                param.put("supplierUserId",childInfo.supplierUserId);
                param.put("userId",childInfo.supplierUserId);
            }
        }

        StringResponse response = mHttpTool.post(API_GET_RECHARGE_ORDER_CREATE, param);
        ZysHttpResponse<RechargeListBean.RechargeBean> tokenDao = ZysApiUtil.parseResponse(response, RechargeListBean.RechargeBean.class);
        // Either a missing data payload or a false success flag yields null, so a non-null result
        // always has both.
        if (tokenDao.data == null || !tokenDao.success) {
            mErrorMessage = tokenDao.errorMessage;
            return null;
        }
        return tokenDao;
    }
}
