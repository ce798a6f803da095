/*
 * Sends a payment request for an order to the pay endpoint and turns the reply into a
 * PayResultResponse. The four ids go into a form map posted through HttpTools. ZysApiUtil then
 * parses the reply into a wrapper around PayResultDto. The HTTP status code picks the outcome: on
 * 200 each field of the parsed data is copied onto the response entity, and otherwise the parsed
 * error message is carried instead.
 */
package com.syvotro.android.boot.reserve_pay.payHttp;

import com.syvotro.android.boot.reserve_order_pager.dto.PayResultDto;
import com.syvotro.android.boot.reserve_order_pager.entity.PayResultResponse;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpPayRecordGateway implements IAccountPayRecordGateway {
    private HttpTools mHttpTool;
    private String ZYSORDERINFORESERVE_PAY = "/pay/api/v1/ZysOrderInfoReserve/pay";
    public static String mErrorMessage = "";

    public HttpPayRecordGateway(HttpTools httpTool) {
        this.mHttpTool = httpTool;
    }

    public String getmErrorMessage() {
        return mErrorMessage;
    }

    /*
    支付请求接口
     */
    @Override
    public PayResultResponse payEnable(String orderId, String supplierId, String walletId,String discountId) {

        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("supplierId", supplierId);
        map.put("walletId", walletId);
        map.put("discountId",discountId);
        // Synchronous post, so callers run this off the main thread, as AccountPayRecordsUseCase
        // does through its task executor.
        StringResponse sr = mHttpTool.post(ZYSORDERINFORESERVE_PAY, map);

        // Parsed before the status check so both branches can use it: data on success,
        // errorMessage on failure.
        ZysHttpResponse<PayResultDto> result = ZysApiUtil.parseResponse(sr, PayResultDto.class);
        PayResultResponse resp = new PayResultResponse();
        // Only the HTTP code decides the outcome. For example, a 200 reply whose body has success
        // false still gives resp.success true, with that false copied into resp.entity.success.
        if (200 == sr.httpCode) {
            resp.success = true;

            // Fields are copied one by one into the entity the response already holds. This needs
            // resp.entity to be non-null on a new response, and result.data to be non-null on a
            // 200 reply.
            resp.entity.payStatus = result.data.payStatus;
            resp.entity.orderId = result.data.orderId;
            resp.entity.orderThirdId = result.data.orderThirdId;
            resp.entity.supplierReceiveAmount = result.data.supplierReceiveAmount;
            resp.entity.payTime = result.data.payTime;
            resp.entity.errMsg = result.data.errMsg;
            resp.entity.success = result.data.success;
            resp.entity.currentTime = result.data.currentTime;
            resp.entity.expireTime = result.data.expireTime;
            resp.entity.totalAmount = result.data.totalAmount;
            resp.entity.totalPayAmount = result.data.totalPayAmount;
            resp.entity.shopId = result.data.shopId;
            resp.entity.payInfo = result.data.payInfo;
            resp.entity.supplementAmount = result.data.supplementAmount;
            resp.entity.cashAmount = result.data.cashAmount;
            resp.entity.dinnerCode = result.data.dinnerCode;
        } else {
            resp.success = false;
            // On any non-200 code the entity is left untouched and only errorMsg is set. The use
            // case passes that message to payFailed.
            resp.errorMsg = result.errorMessage;
        }

        return resp;
    }

}
