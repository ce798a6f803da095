/*
 * Fetches one order's detail over HTTP and turns it into an OrderDetailEntity. The constructor
 * picks the endpoint from the consume type: one path for canteen, and the retail path for every
 * other type. getOrderDetail posts the order and supplier ids and parses the reply. It returns the
 * entity on success, or null on failure after storing the error message that getErrorMsg exposes.
 */
package com.syvotro.android.boot.consume.gateway;

import com.syvotro.android.boot.consume.dto.OrderDetailDto;
import com.syvotro.android.boot.consume.entity.OrderDetailEntity;
import com.syvotro.android.boot.entity.CunsumeType;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpOrderDetailGateway implements IOrderDetailHttpGateway {


    private HttpTools httpTool;
    private CunsumeType type;
    private String API;
    /**
     * Written only on failure and never cleared on success, so it is meaningful only right after
     * getOrderDetail returns null.
     */
    private String errorMsg;

    public String getErrorMsg() {
        return errorMsg;
    }

    public HttpOrderDetailGateway(HttpTools httpTool, CunsumeType type) {
        this.httpTool = httpTool;
        this.type = type;
        if (type == CunsumeType.CANTEEN)
            this.API = "/pay/api/v1/orderinfo/getOrderDetail";
        else this.API = "/pay/api/v1/retailOrderInfo/retailOrderDetail";
    }

    @Override
    public OrderDetailEntity getOrderDetail(String orderId, String supplierId) {
        Map<String, String> params=new HashMap<>();
        params.put("orderId", orderId);
        params.put("supplierId", supplierId);
        params.put("isNeedShopPic", String.valueOf(true));
        StringResponse stringResponse = httpTool.post(this.API, params);
        ZysHttpResponse<OrderDetailDto> dto = ZysApiUtil.parseResponse(stringResponse, OrderDetailDto.class);
        // A null parse result and an unsuccessful reply both return null; in the null case
        // errorMsg is set to null, so callers must allow for a missing message.
        if (dto != null && dto.success) {
            // On success dto.data must be non-null, because the entity constructor reads its
            // fields right away.
            OrderDetailEntity orderDetailEntity = new OrderDetailEntity(dto.data);
            return orderDetailEntity;
        } else {
            errorMsg = dto != null ? dto.errorMessage : null;
            return null;
        }
    }

}
