/*
 * Fetches one page of orders over HTTP and wraps the outcome in an OrderListResponse. The
 * constructor selects the canteen list endpoint for CunsumeType.CANTEEN and a report endpoint for
 * every other type. getOrderList posts the paging, supplier and buyer ids and parses the reply
 * into page DTOs. It then uses ConsumeOrderListConverter to turn each summary into a new entity.
 */
package com.syvotro.android.boot.consume.gateway;

import com.syvotro.android.boot.consume.dto.OrderListInfoDto;
import com.syvotro.android.boot.consume.dto.OrderPageInfoDto;
import com.syvotro.android.boot.consume.entity.OrderListInfoEntity;
import com.syvotro.android.boot.consume.entity.OrderListResponse;
import com.syvotro.android.boot.consume.ui.ConsumeOrderListConverter;
import com.syvotro.android.boot.entity.CunsumeType;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HttpOrderListGateway implements IOrderListHttpGateway {

    private HttpTools httpTool;
    private String API;

    public HttpOrderListGateway(HttpTools httpTool, CunsumeType type) {
        this.httpTool = httpTool;
        if (type == CunsumeType.CANTEEN)
            this.API = "/pay/api/v1/orderinfo/listForSupplierUser";
        else this.API = "/report/api/v1/retailOrderInfo/retailOrderList";
    }

    @Override
    public OrderListResponse getOrderList(String pageNum, String supplierId, String buyerId) {
        Map<String, String> params = new HashMap<>();
        // The page value goes out under the parameter name "start", not under its own name.
        params.put("start", pageNum);
        params.put("supplierId", supplierId);
        params.put("buyerId", buyerId);
        StringResponse stringResponse = httpTool.post(this.API, params);
        ZysHttpResponse<OrderPageInfoDto> dto = ZysApiUtil.parseResponse(stringResponse, OrderPageInfoDto.class);
        // A response object is always returned. If parsing yields null, success stays false and
        // both list and errMsg stay null, so callers see a failure without a message.
        OrderListResponse resp = new OrderListResponse();
        if (dto != null) {
            resp.success = dto.success;
            if (dto.success) {
                // On success the list is always non-null. A payload whose list is null gives an
                // empty list, which keeps "no orders" apart from failure. dto.data itself is
                // dereferenced, so it must be non-null when success is true.
                resp.list = new ArrayList<>();
                if (dto.data.list != null) {
                    for (OrderListInfoDto orderListDto : dto.data.list) {
                        OrderListInfoEntity orderListEntity = new OrderListInfoEntity();
                        new ConsumeOrderListConverter(orderListDto, orderListEntity).invoke();
                        resp.list.add(orderListEntity);
                    }
                }
            } else resp.errMsg = dto.errorMessage;
        }
        return resp;
    }
}
