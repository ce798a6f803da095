/*
 * Submits a refund request for one order and converts the reply into a RefundInfoEntity. Success
 * means an empty errorMessage. Otherwise the method returns null and stores the message in
 * mErrorMessage, so callers must check for null and then read getmErrorMessage.
 */
package com.syvotro.android.boot.reserve_order_pager.gateway;

import android.text.TextUtils;

import com.syvotro.android.boot.reserve_order_pager.dto.RefundInfoDto;
import com.syvotro.android.boot.reserve_order_pager.entity.RefundInfoEntity;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpRefundCreateGateway implements RefundCreateGateway {

    private HttpTools mHttpTool;
    /**
     * Holds the message from the last failed request; a later success leaves it in place.
     */
    private String mErrorMessage;
    private String API_GET_REFUND_CREATE = "/pay/api/v1/app/refund";

    public HttpRefundCreateGateway(HttpTools httpTool) {
        mHttpTool = httpTool;
    }


    public String getmErrorMessage() {
        return mErrorMessage;
    }

    /**
     * The amount, reason and shop fields are sent exactly as the caller passes them; no formatting
     * or checks happen here.
     */
    @Override
    public RefundInfoEntity toRefundRequest(String orderId, String refundTotalAmount, String refundReasion, String shopId, String shopName) {
        Map<String, String> para = new HashMap<>();
        para.put("orderId", orderId);
        para.put("refundTotalAmount", refundTotalAmount);
        // The reason type is the same fixed "1" on every request; only the free-text reason
        // varies.
        para.put("refundReasionType", "1");
        para.put("refundReasion", refundReasion);
        para.put("shopId", shopId);
        para.put("shopName", shopName);
        StringResponse response = mHttpTool.post(API_GET_REFUND_CREATE, para);
        ZysHttpResponse<RefundInfoDto> dao = ZysApiUtil.parseResponse(response, RefundInfoDto.class);
        if(TextUtils.isEmpty(dao.errorMessage)){

            return new RefundInfoEntity(dao.data);

        }else{
            mErrorMessage=dao.errorMessage;
            return null;
        }
    }

}
