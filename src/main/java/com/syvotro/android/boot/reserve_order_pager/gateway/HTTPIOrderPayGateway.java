/*
 * Posts a pay request for a single order with a payment type and converts the parsed reply into an
 * OrderPayEntity. If that fails, it returns null and records the error text for getErrorMessage.
 */
package com.syvotro.android.boot.reserve_order_pager.gateway;

import android.text.TextUtils;

import com.syvotro.android.boot.recharge.dto.OrderPayDto;
import com.syvotro.android.boot.reserve_order_pager.entity.OrderPayEntity;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HTTPIOrderPayGateway implements IOrderPayGateway {

    private String mErrorMessage;

    private String API_ORDER_PAY = "/pay/api/v1/reserve/orderinfo/callpay";

    private HttpTools mHttpTool;

    public String getErrorMessage() {

        return mErrorMessage;
    }

    public HTTPIOrderPayGateway(HttpTools httpTool) {

        mHttpTool = httpTool;

    }

    @Override
    public OrderPayEntity toOrderPay(String orderId, int payType) {

        Map<String, String> para = new HashMap<>();

        para.put("orderId", orderId);

        // All form fields are strings, so payType is sent in decimal form; for example, 2 is sent
        // as "2".
        para.put("payType", String.valueOf(payType));

        StringResponse response = mHttpTool.post(API_ORDER_PAY, para);

        ZysHttpResponse<OrderPayDto> payDao = ZysApiUtil.parseResponse(response, OrderPayDto.class);

        // Success is judged only by empty error text, and payDao.data is not checked for null
        // before it is wrapped.
        if (TextUtils.isEmpty(payDao.errorMessage)) {

            return new OrderPayEntity(payDao.data);

        } else {

            mErrorMessage = payDao.errorMessage;

            return null;

        }
    }
}
