/*
 * Starts payment of an existing recharge order by posting its id and pay type, plus supplier
 * identity taken from the given UserInfoEntity or, when that is null, from the stored child. The
 * OrderPayDto reply is wrapped in an OrderPayEntity on success; on failure the error text is saved
 * for getmErrorMessage and null is returned.
 */
package com.syvotro.android.boot.recharge.gateway;

import android.text.TextUtils;

import com.syvotro.android.boot.child.entity.ChildInfo;
import com.syvotro.android.boot.child.ui.ChildInfoStorage;
import com.syvotro.android.boot.mine.entity.UserInfoEntity;
import com.syvotro.android.boot.recharge.dto.OrderPayDto;
import com.syvotro.android.boot.recharge.entity.OrderPayEntity;
import com.melvenex.canteen.activity.singleton.Activities;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpRechargeOrderPayGateway implements RechargeOrderPayGateway {
    private HttpTools mHttpTool;
    private String API_GET_RECHARGE_PAY = "pay/api/v1/app/rechargeinfo/pay";
    private String mErrorMessage;
    /**
     * Optional; when null, each call reads the identity from ChildInfoStorage instead.
     */
    private UserInfoEntity mEntity;
    public HttpRechargeOrderPayGateway(HttpTools httpTool,UserInfoEntity entity){
        this.mHttpTool = httpTool;
        this.mEntity = entity;
    }

    public String getmErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public OrderPayEntity toStartRechargePayInfo(String rechargeId, int payType) {
        Map<String, String> para = new HashMap<>();
        para.put("rechargeId", rechargeId);
        // payType goes out as its decimal string, so 2 is sent as "2".
        para.put("payType", String.valueOf(payType));
        if (mEntity != null) {
            para.put("userId", mEntity.supplierUserId);
            para.put("supplierId",String.valueOf(mEntity.supplierId));
            para.put("supplierUserId",mEntity.supplierUserId);
        } else {
            ChildInfoStorage childInfoStorage = ChildInfoStorage.getInstance(Activities.getInstance().getContext());
            ChildInfo childInfo = childInfoStorage.getChildInfo();
            if (childInfo != null) {
                para.put("userId", childInfo.supplierUserId);
                para.put("supplierId",String.valueOf(childInfo.supplierId));
                para.put("supplierUserId",childInfo.supplierUserId);
            }
        }
        StringResponse response = mHttpTool.post(API_GET_RECHARGE_PAY, para);
        ZysHttpResponse<OrderPayDto> payDao = ZysApiUtil.parseResponse(response, OrderPayDto.class);
        // Success here means only that errorMessage is empty; neither the success flag nor data is
        // checked before data is handed to OrderPayEntity.
        if (TextUtils.isEmpty(payDao.errorMessage)) {
            return new OrderPayEntity(payDao.data);
        }
        // This keeps the last failure's text until another failure replaces it.
        mErrorMessage = payDao.errorMessage;
        return null;
    }
}
