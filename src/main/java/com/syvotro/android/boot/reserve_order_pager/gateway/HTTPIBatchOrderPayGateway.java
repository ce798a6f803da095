/*
 * Posts a batch pay request with a payment type and turns the parsed reply into an OrderPayEntity.
 * On failure it returns null and keeps the server's error text, which callers read through
 * getErrorMessage.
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

public class HTTPIBatchOrderPayGateway implements IBatchOrderPayGateway {

    /**
     * Holds the text of the most recent failure. A later success never clears it, so it only means
     * something right after a null return.
     */
    private String mErrorMessage;

    private String API_ORDER_PAY = "/pay/api/v1/reserve/orderinfo/callpayBatch";

    private HttpTools mHttpTool;

    public String getErrorMessage() {

        return mErrorMessage;

    }

    public HTTPIBatchOrderPayGateway(HttpTools httpTool) {

        mHttpTool = httpTool;

    }

    @Override
    public OrderPayEntity toBatchOrderPay(String orderId, int payType) {

        Map<String, String> para = new HashMap<>();

        // The plural orderIds key and the callpayBatch path set this apart from the single-order
        // pay gateway, which sends orderId to callpay.
        para.put("orderIds", orderId);

        para.put("payType", String.valueOf(payType));

        StringResponse response = mHttpTool.post(API_ORDER_PAY, para);

        ZysHttpResponse<OrderPayDto> payDao = ZysApiUtil.parseResponse(response, OrderPayDto.class);

        if (TextUtils.isEmpty(payDao.errorMessage)) {

            return new OrderPayEntity(payDao.data);

        } else {

            mErrorMessage = payDao.errorMessage;

            return null;

        }

    }

}
