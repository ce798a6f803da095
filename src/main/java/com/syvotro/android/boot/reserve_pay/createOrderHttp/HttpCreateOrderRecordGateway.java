/*
 * Builds form parameters for one order and posts them to the single reserve endpoint, then maps
 * the reply onto a CreateOrderResponse. Buffet orders send no food list and carry a fixed amount
 * instead. Cabinet, discount and address keys are sent only when their conditions hold. The post
 * blocks, so the use case calls this from its worker thread.
 */
package com.syvotro.android.boot.reserve_pay.createOrderHttp;

import android.text.TextUtils;

import com.syvotro.android.boot.reserve_order_pager.dto.CreateOrderDto;
import com.syvotro.android.boot.reserve_order_pager.entity.CreateOrderResponse;
import com.syvotro.android.boot.reserve_pay.entity.CreateOrderData;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpCreateOrderRecordGateway implements CreateOrderRecordGateway {
    private String API_GET_CREATE_ORDER = "/pay/api/v1/orderinfo/create/reserve";
    private HttpTools mHttpTool;

    public HttpCreateOrderRecordGateway(HttpTools httpTool) {
        this.mHttpTool = httpTool;
    }

    @Override
    public CreateOrderResponse getCreateOrder(CreateOrderData data) {
        Map<String, String> params = new HashMap<>();
        // Buffet orders skip the food list entirely. The amount sent under noFoodAmount further
        // down stands in for the food list.
        if(!data.isBuffet) {
            for (int i = 0; i < data.listBean.size(); i++) {
                // i indexes the foods, so the second food's name is sent as "infos[1].foodName".
                params.put(String.format("infos[%s].foodId",i), data.listBean.get(i).foodId);
                params.put(String.format("infos[%s].specId",i), data.listBean.get(i).specId);
                params.put(String.format("infos[%s].foodClassName",i), data.listBean.get(i).foodClassName);
                params.put(String.format("infos[%s].foodClassId",i), data.listBean.get(i).foodClassId);
                params.put(String.format("infos[%s].foodName",i), data.listBean.get(i).foodName);
                params.put(String.format("infos[%s].foodType",i), data.listBean.get(i).foodType);
                params.put(String.format("infos[%s].foodNum",i), data.listBean.get(i).foodNum);
                params.put(String.format("infos[%s].foodSpec",i), data.listBean.get(i).foodSpec);
                // j indexes set items within food i. For example, i=0, j=1 gives
                // "infos[0].setItem[1].parentId".
                for (int j = 0; j < data.listBean.get(i).itemBean.size(); j++) {
                    params.put(String.format("infos[%s].setItem[%s].foodId",i,j), data.listBean.get(i).itemBean.get(j).foodId);
                    params.put(String.format("infos[%s].setItem[%s].specId",i,j), data.listBean.get(i).itemBean.get(j).specId);
                    params.put(String.format("infos[%s].setItem[%s].foodClassName",i,j), data.listBean.get(i).itemBean.get(j).foodClassName);
                    params.put(String.format("infos[%s].setItem[%s].foodClassId",i,j), data.listBean.get(i).itemBean.get(j).foodClassId);
                    params.put(String.format("infos[%s].setItem[%s].foodName",i,j), data.listBean.get(i).itemBean.get(j).foodName);
                    params.put(String.format("infos[%s].setItem[%s].foodType",i,j), data.listBean.get(i).itemBean.get(j).foodType);
                    params.put(String.format("infos[%s].setItem[%s].parentId",i,j), data.listBean.get(i).itemBean.get(j).parentId);
                    params.put(String.format("infos[%s].setItem[%s].foodNum",i,j), data.listBean.get(i).itemBean.get(j).foodNum);
                    params.put(String.format("infos[%s].setItem[%s].foodSpec",i,j), data.listBean.get(i).itemBean.get(j).foodSpec);
                }
            }
        }
        params.put("orderType", data.orderType);
        params.put("orderSource", data.orderSource);
        params.put("shopId", data.shopId);
        params.put("shopName", data.shopName);
        params.put("dinnerTypeId", data.dinnerTypeId);
        params.put("dinnerTypeName", data.dinnerTypeName);
        params.put("dinnerDate", data.dinnerDate);
        params.put("reserveRemark", data.reserveRemark);
        params.put("dinnerTimeStart", data.dinnerTimeStart);
        params.put("dinnerTimeEnd", data.dinnerTimeEnd);
        // Cabinet fields are added only when orderType is exactly "4". A null orderType throws
        // here, and the use case reports that as a failure.
        if(data.orderType.equals("4")){
            params.put("cabinetId", data.cabinetId);
            params.put("cabinetPeriodConfigId", data.cabinetPeriodConfigId);
        }
        // TextUtils.isEmpty treats both null and "" as empty, so these optional keys are left out
        // rather than sent blank.
        if (!TextUtils.isEmpty(data.discountIdList)) {
            params.put("discountIdList", data.discountIdList);
        }
        if (!TextUtils.isEmpty(data.addressFullCode)) {
            params.put("addressFullCode", data.addressFullCode);
        }
        // If dinnerMoney holds a fraction, the int cast drops it, so 12.9 is sent as "12".
        // Concatenating with "" turns the number into a string.
        if(data.isBuffet){
            params.put("noFoodAmount",""+(int)data.dinnerMoney);
        }
        StringResponse response = mHttpTool.post(API_GET_CREATE_ORDER, params);
        ZysHttpResponse<CreateOrderDto> result = ZysApiUtil.parseResponse(response, CreateOrderDto.class);
        CreateOrderResponse resp = new CreateOrderResponse();
        // Only the HTTP status decides success. On 200 every listed DTO field is copied into
        // resp.entity. Otherwise errorMsg takes the parsed errorMessage, which the use case passes
        // to the failure callback.
        if (200 == response.httpCode) {
            resp.success = true;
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
            resp.errorMsg = result.errorMessage;
        }
        return resp;
    }
}
