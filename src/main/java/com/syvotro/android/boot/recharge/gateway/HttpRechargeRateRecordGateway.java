/*
 * Loads the recharge rate list for a supplier and organisation by posting both ids to the rate
 * endpoint and parsing the reply as a list of RechargeRateDto. RechargeRateRecordUseCase calls it
 * on a network executor and reads getmErrorMessage after a null result.
 */
package com.syvotro.android.boot.recharge.gateway;

import android.text.TextUtils;

import com.syvotro.android.boot.recharge.dto.RechargeRateDto;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpRechargeRateRecordGateway implements RechargeRateRecordGateway{

    private HttpTools mHttpTool;
    private String API_GET_RECHARGE_RATE = "/pay/api/v1/rechargeRate/getRateList";
    private String mErrorMessage;

    public HttpRechargeRateRecordGateway(HttpTools httpTool){
        this.mHttpTool = httpTool;
    }

    public String getmErrorMessage() {
        return mErrorMessage;
    }
    @Override
    public List<RechargeRateDto> toGetRechargeRate(String supplierId,String orgId) {
        Map<String, String> para = new HashMap<>();
        para.put("supplierId", supplierId);
        para.put("orgId", orgId);
        StringResponse response = mHttpTool.post(API_GET_RECHARGE_RATE, para);
        ZysHttpResponse<List<RechargeRateDto>> dao = ZysApiUtil.parseResponseToList(response, RechargeRateDto.class);
        // Both conditions must hold for the list to be returned; any other case stores the error
        // text and returns null.
        if (dao.success && TextUtils.isEmpty(dao.errorMessage)) {
            return dao.data;
        } else {
            mErrorMessage = dao.errorMessage;
        }
        return null;
    }
}
