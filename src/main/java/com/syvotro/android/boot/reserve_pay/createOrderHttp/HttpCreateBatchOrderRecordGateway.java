/*
 * Flattens a list of orders into indexed form keys, posts them to the batch reserve endpoint, and
 * maps the reply onto a CreateOrderResponse. Each order contributes supplier fields read from
 * stored child info, its own shop and dinner fields, and a nested list of foods and set items. The
 * call blocks on the HTTP post, so it is meant to run on the use case's worker thread. Exceptions
 * thrown here, including those from an empty list, reach the use case's catch block and become
 * failure callbacks.
 */
package com.syvotro.android.boot.reserve_pay.createOrderHttp;

import android.text.TextUtils;

import com.syvotro.android.boot.child.entity.ChildInfo;
import com.syvotro.android.boot.child.ui.ChildInfoStorage;
import com.syvotro.android.boot.reserve_order_pager.dto.CreateOrderDto;
import com.syvotro.android.boot.reserve_order_pager.entity.CreateOrderResponse;
import com.syvotro.android.boot.reserve_pay.entity.CreateOrderData;
import com.melvenex.canteen.activity.singleton.Activities;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpCreateBatchOrderRecordGateway implements CreateBatchOrderRecordGateway {
    /**
     * Relative path handed to HttpTools.post; the base address is supplied by the HttpTools
     * instance.
     */
    private String API_GET_CREATE_ORDER = "/pay/api/v1/orderinfo/create/reserveBatch";
    private HttpTools mHttpTool;

    public HttpCreateBatchOrderRecordGateway(HttpTools httpTool) {
        this.mHttpTool = httpTool;
    }

    @Override
    public CreateOrderResponse getCreateBatchOrder(List<CreateOrderData> data) {
        Map<String, String> params = new HashMap<>();
        // m is the order's position in the list and becomes the first bracket index of every key
        // for that order. For example, the second order's shop is sent as "requestList[1].shopId".
        for (int m = 0; m < data.size(); m++) {
            CreateOrderData createOrderData = data.get(m);
            // The child info is read again on every pass and is the same for every order.
            // currentUserId is filled from supplierUserId, just like the supplierUserId key.
            ChildInfo childInfo = ChildInfoStorage.getInstance(Activities.getInstance().getContext()).getChildInfo();
            params.put(String.format("requestList[%s].supplierId",m), String.valueOf(childInfo.supplierId));
            params.put(String.format("requestList[%s].supplierUserId",m), String.valueOf(childInfo.supplierUserId));
            params.put(String.format("requestList[%s].currentUserId",m), String.valueOf(childInfo.supplierUserId));
            params.put(String.format("requestList[%s].orderType",m), createOrderData.orderType);
            params.put(String.format("requestList[%s].orderSource",m), createOrderData.orderSource);
            params.put(String.format("requestList[%s].shopId",m), createOrderData.shopId);
            params.put(String.format("requestList[%s].shopName",m), createOrderData.shopName);
            params.put(String.format("requestList[%s].dinnerTypeId",m), createOrderData.dinnerTypeId);
            params.put(String.format("requestList[%s].dinnerTypeName",m), createOrderData.dinnerTypeName);
            params.put(String.format("requestList[%s].dinnerDate",m), createOrderData.dinnerDate);
            params.put(String.format("requestList[%s].reserveRemark",m), createOrderData.reserveRemark);
            params.put(String.format("requestList[%s].dinnerTimeStart",m), createOrderData.dinnerTimeStart);
            params.put(String.format("requestList[%s].dinnerTimeEnd",m), createOrderData.dinnerTimeEnd);
            // i indexes the foods within order m. For example, the first food of the third order
            // yields keys such as "requestList[2].infos[0].foodNum".
            for (int i = 0; i < createOrderData.listBean.size(); i++) {
                params.put(String.format("requestList[%s].infos[%s].foodId",m,i), createOrderData.listBean.get(i).foodId);
                params.put(String.format("requestList[%s].infos[%s].specId",m,i), createOrderData.listBean.get(i).specId);
                params.put(String.format("requestList[%s].infos[%s].foodClassName",m,i), createOrderData.listBean.get(i).foodClassName);
                params.put(String.format("requestList[%s].infos[%s].foodClassId",m,i), createOrderData.listBean.get(i).foodClassId);
                params.put(String.format("requestList[%s].infos[%s].foodName",m,i), createOrderData.listBean.get(i).foodName);
                params.put(String.format("requestList[%s].infos[%s].foodType",m,i), createOrderData.listBean.get(i).foodType);
                params.put(String.format("requestList[%s].infos[%s].foodNum",m,i), createOrderData.listBean.get(i).foodNum);
                params.put(String.format("requestList[%s].infos[%s].foodSpec",m,i), createOrderData.listBean.get(i).foodSpec);
                // j indexes set items inside food i, giving three-level keys. For example, m=1,
                // i=0, j=2 produces "requestList[1].infos[0].setItem[2].foodId".
                for (int j = 0; j < createOrderData.listBean.get(i).itemBean.size(); j++) {
                    params.put(String.format("requestList[%s].infos[%s].setItem[%s].foodId",m,i,j), createOrderData.listBean.get(i).itemBean.get(j).foodId);
                    params.put(String.format("requestList[%s].infos[%s].setItem[%s].specId",m,i,j), createOrderData.listBean.get(i).itemBean.get(j).specId);
                    params.put(String.format("requestList[%s].infos[%s].setItem[%s].foodClassName",m,i,j), createOrderData.listBean.get(i).itemBean.get(j).foodClassName);
                    params.put(String.format("requestList[%s].infos[%s].setItem[%s].foodClassId",m,i,j), createOrderData.listBean.get(i).itemBean.get(j).foodClassId);
                    params.put(String.format("requestList[%s].infos[%s].setItem[%s].foodName",m,i,j), createOrderData.listBean.get(i).itemBean.get(j).foodName);
                    params.put(String.format("requestList[%s].infos[%s].setItem[%s].foodType",m,i,j), createOrderData.listBean.get(i).itemBean.get(j).foodType);
                    params.put(String.format("requestList[%s].infos[%s].setItem[%s].parentId",m,i,j), createOrderData.listBean.get(i).itemBean.get(j).parentId);
                    params.put(String.format("requestList[%s].infos[%s].setItem[%s].foodNum",m,i,j), createOrderData.listBean.get(i).itemBean.get(j).foodNum);
                    params.put(String.format("requestList[%s].infos[%s].setItem[%s].foodSpec",m,i,j), createOrderData.listBean.get(i).itemBean.get(j).foodSpec);
                }
            }
        }
        // Only the first order's addressFullCode is sent, as one top-level key. TextUtils.isEmpty
        // skips it when it is null or "". With an empty list, get(0) throws
        // IndexOutOfBoundsException.
        if (!TextUtils.isEmpty(data.get(0).addressFullCode)) {
            params.put("addressFullCode", data.get(0).addressFullCode);
        }

        // The post blocks until the server answers. parseResponse then reads the body into a
        // ZysHttpResponse carrying CreateOrderDto data and an error message.
        StringResponse response = mHttpTool.post(API_GET_CREATE_ORDER, params);
        ZysHttpResponse<CreateOrderDto> result = ZysApiUtil.parseResponse(response, CreateOrderDto.class);
        CreateOrderResponse resp = new CreateOrderResponse();
        // Success is decided by the HTTP status alone. A 200 copies every listed field from the
        // DTO into resp.entity, including the DTO's own success flag. Any other status keeps only
        // the parsed errorMessage.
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
