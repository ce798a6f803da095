/*
 * Looks up one refund by its id and converts the reply into a RefundInfoEntity. An empty
 * errorMessage counts as success. Otherwise the method returns null and keeps the message in
 * mErrorMessage, so callers should check for null before reading getmErrorMessage.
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

public class HttpRefundDetailGateway implements RefundDetailGateway {

    private HttpTools mHttpTool;
    /**
     * Holds the message from the last failed lookup; a later success does not reset it.
     */
    private String mErrorMessage;
    private String API_GET_REFUND_DETAIL = "/pay/api/v1/app/refund/detail";



    public HttpRefundDetailGateway(HttpTools httpTool){
        mHttpTool = httpTool;
    }


    public String getmErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public RefundInfoEntity toRefundDetailRequest(String refundId) {

        Map<String ,String> para = new HashMap<>();
        para.put("refundId",refundId );

        StringResponse response = mHttpTool.post(API_GET_REFUND_DETAIL ,para);

        ZysHttpResponse<RefundInfoDto> dao = ZysApiUtil.parseResponse(response,RefundInfoDto.class);

        // Only an empty errorMessage counts as success here; the HTTP status is not read.
        if(TextUtils.isEmpty(dao.errorMessage)){

            return new RefundInfoEntity(dao.data);
       }else{
            mErrorMessage=dao.errorMessage;
            return null;
        }
    }

  }
