/*
 * Fetches the details of one order over HTTP and maps the reply into a single
 * OrderDetailListResponse. toGetDetailsList picks the endpoint from useNewUrl. The newer endpoint
 * asks for extra sections and is parsed as OrderDetailDto by getOrderDetailResponseNew. The older
 * one sends only the order id and is parsed as OrderDetailsListDto by getOrderDetailResponse. Both
 * parsers set success from an HTTP status of 200 alone and otherwise fill only errorMsg. Line
 * items become ZysOrderDetailListEntity objects; on the new path, one level of sub-items is
 * flattened in after each parent.
 */
package com.syvotro.android.boot.reserve_order_pager.gateway;

import android.text.TextUtils;

import com.syvotro.android.boot.reserve_order_pager.dto.CabinetGridRecordDto;
import com.syvotro.android.boot.reserve_order_pager.dto.OrderDetailDto;
import com.syvotro.android.boot.reserve_order_pager.dto.OrderDetailsListDto;
import com.syvotro.android.boot.reserve_order_pager.dto.ZysOrderDetailListDto;
import com.syvotro.android.boot.reserve_order_pager.entity.OrderDetailListResponse;
import com.syvotro.android.boot.reserve_order_pager.entity.OrderInfoCabinetEntity;
import com.syvotro.android.boot.reserve_order_pager.entity.ZysOrderDetailListEntity;
import com.syvotro.android.boot.reserve_order_pager.entity.ZysOrderDetailTakeoutEntity;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HttpDetailsListRecordGateway implements DetailsListRecordGateway {

    /**
     * Shared client supplied by the constructor; both endpoints are called through its post
     * method.
     */
    private HttpTools mHttpTool;

    /**
     * Endpoint used when useNewUrl is false; it takes only orderId, and its reply keeps the order
     * fields flat at the top of data.
     */
    private String API_GET_DETAILS_LIST = "/pay/api/v1/orderinfo/getOrderDetail";

    /**
     * Endpoint used when useNewUrl is true; its reply nests the data in orderInfo, shopVo,
     * dinnerTypeVo, refundInfoList and the cabinet objects.
     */
    private String API_GET_DETAILS_LIST_NEW = "/pay/api/v1/order/info/getCommon";

    public HttpDetailsListRecordGateway(HttpTools httpTool) {

        mHttpTool = httpTool;
    }


    /**
     * Sends orderId on both paths, and supplierId only on the new path. The caller gets back
     * whatever the chosen parser builds from the reply.
     */
    @Override
    public OrderDetailListResponse toGetDetailsList(String id, String supplierId, boolean useNewUrl) {

        Map<String, String> param = new HashMap<>();
        param.put("orderId", id);

        // Each "need" flag asks the server to include a section that getOrderDetailResponseNew
        // later reads. For example, needShop backs shopVo and needRefundInfos backs
        // refundInfoList. Dropping a flag would leave that section out of the reply the parser
        // dereferences.
        if (useNewUrl) {

            param.put("supplierId", supplierId);
            // The flags go in as the text "true" because the parameter map holds only strings.
            param.put("needSupplierUser","true");
            param.put("needCabinetInfo","true");
            param.put("needCabinetGridInfo","true");
            param.put("needShop","true");
            param.put("needDinnerType","true");
            param.put("needRefundInfos","true");

            StringResponse response = mHttpTool.post(API_GET_DETAILS_LIST_NEW, param);

            return getOrderDetailResponseNew(response);
        } else {

            StringResponse response = mHttpTool.post(API_GET_DETAILS_LIST, param);

            return getOrderDetailResponse(response, useNewUrl);
        }
    }

    /**
     * Parses the body before looking at the status, so the failure branch can still read
     * dto.errorMessage. Success depends on httpCode alone, unlike the refund gateways, which test
     * errorMessage.
     */
    private OrderDetailListResponse getOrderDetailResponse(StringResponse response, boolean useNewUrl) {

        ZysHttpResponse<OrderDetailsListDto> dto = ZysApiUtil.parseResponse(response, OrderDetailsListDto.class);

        OrderDetailListResponse resp = new OrderDetailListResponse();

        if (200 == response.httpCode) {

            resp.success = true;

            // Every order field is copied one to one from the flat data object, including
            // thirdTradeNo, refundEnable, refundId and refundStartHour. On the new path these come
            // from other nested sections.
            resp.orderId = dto.data.orderId;
            resp.orderType = dto.data.orderType;
            resp.shopId = dto.data.shopId;
            resp.shopName = dto.data.shopName;
            resp.dinnerDate = dto.data.dinnerDate;
            resp.dinnerTimeStart = dto.data.dinnerTimeStart;
            resp.dinnerTimeEnd = dto.data.dinnerTimeEnd;
            resp.dinnerCode = dto.data.dinnerCode;
            resp.serviceAmount = dto.data.serviceAmount;
            resp.orderDiscountAmount = dto.data.orderDiscountAmount;
            resp.discountAmount = dto.data.discountAmount;
            resp.boardAmount = dto.data.boardAmount;
            resp.totalAmount = dto.data.totalAmount;
            resp.totalPayAmount = dto.data.totalPayAmount;
            resp.buyerPayAmount = dto.data.buyerPayAmount;
            resp.reserveRemark = dto.data.reserveRemark;
            resp.thirdTradeNo = dto.data.thirdTradeNo;
            resp.supplierReceiveAmount = dto.data.supplierReceiveAmount;
            resp.payType = dto.data.payType;
            resp.payTime = dto.data.payTime;
            resp.takeTime = dto.data.takeTime;
            resp.expireTime = dto.data.expireTime;
            resp.currentTime = dto.data.currentTime;
            resp.dinnerTypeName = dto.data.dinnerTypeName;
            resp.orderStatus = dto.data.orderStatus;
            resp.payStatus = dto.data.payStatus;
            resp.refundTime = dto.data.refundTime;
            resp.cashAmount = dto.data.cashAmount;
            resp.supplementAmount = dto.data.supplementAmount;
            resp.shopPicUrl = dto.data.shopPicUrl;
            resp.shopDirectory = dto.data.shopDirectory;
            resp.orderCreateTime = dto.data.orderCreateTime;
            resp.allStatus = dto.data.allStatus;
            resp.refundStartHour = dto.data.refundStartHour;
            resp.refundEnable = dto.data.refundEnable;
            resp.refundId = dto.data.refundId;

            // A fresh list is built on each call. Items keep the server's order, and no sub-items
            // are expanded on this path.
            resp.zysOrderDetailList = new ArrayList<>();

            for (ZysOrderDetailListDto d : dto.data.orderDetailResList) {
                ZysOrderDetailListEntity itemTemp = new ZysOrderDetailListEntity();

                itemTemp.orderStatus = d.orderStatus;
                itemTemp.detailId = d.detailId;
                itemTemp.orderId = d.orderId;
                itemTemp.supplierId = d.supplierId;
                itemTemp.shopId = d.shopId;
                itemTemp.dinnerTypeId = d.dinnerTypeId;
                itemTemp.foodId = d.foodId;
                itemTemp.foodSetId = d.foodSetId;
                itemTemp.foodNum = d.foodNum;
                itemTemp.foodType = d.foodType;
                itemTemp.foodPrice = d.foodPrice;
                itemTemp.foodName = d.foodName;
                itemTemp.foodSpec = d.foodSpec;
                itemTemp.foodUnit = d.foodUnit;
                itemTemp.foodClassId = d.foodClassId;
                itemTemp.foodClassName = d.foodClassName;
                itemTemp.foodOriPrice = d.foodOriPrice;
                itemTemp.createUserName = d.createUserName;
                itemTemp.dinnerDate = d.dinnerDate;
                itemTemp.dinnerTypeName = d.dinnerTypeName;
                itemTemp.parentDetailId = d.parentDetailId;

                resp.zysOrderDetailList.add(itemTemp);
            }

            // The takeout section is optional; when it is absent, takeoutEntity keeps its default
            // value.
            if (dto.data.orderInfoTakeoutRes != null){
                resp.takeoutEntity = new ZysOrderDetailTakeoutEntity(dto.data.orderInfoTakeoutRes);
            }

        } else {
            // On failure, only success and errorMsg are set, and every order field stays at its
            // default.
            resp.success = false;
            resp.errorMsg = dto.errorMessage;
        }

        return resp;
    }

    /**
     * Reads the nested reply. Most order fields come from orderInfo, but the shop picture and
     * directory come from shopVo. Refund settings come from dinnerTypeVo and refundInfoList, and
     * cabinet data from zysOrderInfoCabinet and cabinetGridRecordList.
     */
    private OrderDetailListResponse getOrderDetailResponseNew(StringResponse response) {

        ZysHttpResponse<OrderDetailDto> dto = ZysApiUtil.parseResponse(response, OrderDetailDto.class);

        OrderDetailListResponse resp = new OrderDetailListResponse();

        if (200 == response.httpCode) {

            resp.success = true;

            resp.orderId = dto.data.orderInfo.orderId;
            resp.orderType = dto.data.orderInfo.orderType;
            resp.shopId = dto.data.orderInfo.shopId;
            resp.shopName = dto.data.orderInfo.shopName;
            resp.dinnerDate = dto.data.orderInfo.dinnerDate;
            resp.dinnerTimeStart = dto.data.orderInfo.dinnerTimeStart;
            resp.dinnerTimeEnd = dto.data.orderInfo.dinnerTimeEnd;
            resp.dinnerCode = dto.data.orderInfo.dinnerCode;
            resp.serviceAmount = dto.data.orderInfo.serviceAmount;
            resp.orderDiscountAmount = dto.data.orderInfo.orderDiscountAmount;
            resp.discountAmount = dto.data.orderInfo.discountAmount;
            resp.boardAmount = dto.data.orderInfo.boardAmount;
            resp.totalAmount = dto.data.orderInfo.totalAmount;
            resp.totalPayAmount = dto.data.orderInfo.totalPayAmount;
            resp.buyerPayAmount = dto.data.orderInfo.buyerPayAmount;
            resp.reserveRemark = dto.data.orderInfo.reserveRemark;
            resp.supplierReceiveAmount = dto.data.orderInfo.supplierReceiveAmount;
            resp.payType = dto.data.orderInfo.payType;
            resp.payTime = dto.data.orderInfo.payTime;
            resp.takeTime = dto.data.orderInfo.takeTime;
            resp.expireTime = dto.data.orderInfo.expireTime;
            resp.currentTime = dto.data.orderInfo.currentTime;
            resp.dinnerTypeName = dto.data.orderInfo.dinnerTypeName;
            resp.orderStatus = dto.data.orderInfo.orderStatus;
            resp.payStatus = dto.data.orderInfo.payStatus;
            resp.refundTime = dto.data.orderInfo.refundTime;
            resp.cashAmount = dto.data.orderInfo.cashAmount;
            resp.supplementAmount = dto.data.orderInfo.supplementAmount;
            resp.shopPicUrl = dto.data.shopVo.picUrl;
            resp.shopDirectory = dto.data.shopVo.directory;
            resp.orderCreateTime = dto.data.orderInfo.orderCreateTime;
            resp.allStatus = dto.data.orderInfo.allStatus;
            resp.thirdTradeNo = dto.data.orderInfo.thirdTradeNo;

            // refundEnable and refundStartHour are taken from the dinner type, not from the order.
            resp.refundEnable = dto.data.dinnerTypeVo.refundEnable;

            // Only the first refund's id is kept. With a null or empty list, refundId stays at its
            // default.
            if (dto.data.refundInfoList != null && dto.data.refundInfoList.size() > 0) {
                resp.refundId = dto.data.refundInfoList.get(0).refundId;
            }

            resp.refundStartHour = dto.data.dinnerTypeVo.refundStartHour;

            // Only orders whose orderType is 4 get cabinetName and boxCodes; other orders leave
            // both at their defaults.
            if (dto.data.orderInfo.orderType == 4){
                resp.cabinetName = dto.data.zysOrderInfoCabinet.cabinetName;

                // Joins the grid codes with commas. For example, codes A1 and B2 build "A1,B2,"
                // and the trim below turns that into "A1,B2".
                String boxCodes = "";
                for (CabinetGridRecordDto item : dto.data.cabinetGridRecordList){
                    boxCodes = boxCodes + item.cabinetGridCode + ",";
                }

                // Drops the trailing comma. The empty check matters: with no grid records the
                // string stays "", and substring(0, -1) would throw.
                if (!TextUtils.isEmpty(boxCodes)){
                    boxCodes = boxCodes.substring(0, boxCodes.length() - 1);
                }

                resp.boxCodes = boxCodes;
            }

            // Flattens the items one level deep. A parent P with sub-items C1 and C2, followed by
            // Q, yields [P, C1, C2, Q]. Children still carry parentDetailId, so callers can tell
            // them apart.
            resp.zysOrderDetailList = new ArrayList<>();

            for (ZysOrderDetailListDto d : dto.data.orderDetailList) {

                resp.zysOrderDetailList.add(convert(d));

                if (d.subList != null && d.subList.size() > 0) {

                    for (ZysOrderDetailListDto e : d.subList) {
                        resp.zysOrderDetailList.add(convert(e));
                    }
                }
            }

            // The cabinet record is copied whenever it is present, whatever the orderType, into
            // its own OrderInfoCabinetEntity.
            if (dto.data.zysOrderInfoCabinet != null) {

                resp.canbinetOrderEntity = new OrderInfoCabinetEntity();

                resp.canbinetOrderEntity.orderId = dto.data.zysOrderInfoCabinet.orderId;
                resp.canbinetOrderEntity.supplierId = dto.data.zysOrderInfoCabinet.supplierId;
                resp.canbinetOrderEntity.cabinetId = dto.data.zysOrderInfoCabinet.cabinetId;
                resp.canbinetOrderEntity.cabinetName = dto.data.zysOrderInfoCabinet.cabinetName;
                resp.canbinetOrderEntity.putStartTime = dto.data.zysOrderInfoCabinet.putStartTime;
                resp.canbinetOrderEntity.takeEndTime = dto.data.zysOrderInfoCabinet.takeEndTime;
                resp.canbinetOrderEntity.putUserId = dto.data.zysOrderInfoCabinet.putUserId;
                resp.canbinetOrderEntity.putUserName = dto.data.zysOrderInfoCabinet.putUserName;
                resp.canbinetOrderEntity.cabinetPeriodConfigId = dto.data.zysOrderInfoCabinet.cabinetPeriodConfigId;
            }

        } else {
            resp.success = false;
            resp.errorMsg = dto.errorMessage;
        }

        return resp;
    }

    /**
     * Copies the same fields, one to one, as the loop in getOrderDetailResponse, so both paths
     * yield items of the same shape. subList itself is not carried over.
     */
    private ZysOrderDetailListEntity convert(ZysOrderDetailListDto dto) {

        ZysOrderDetailListEntity entity = new ZysOrderDetailListEntity();

        entity.orderStatus = dto.orderStatus;
        entity.detailId = dto.detailId;
        entity.orderId = dto.orderId;
        entity.supplierId = dto.supplierId;
        entity.shopId = dto.shopId;
        entity.dinnerTypeId = dto.dinnerTypeId;
        entity.foodId = dto.foodId;
        entity.foodSetId = dto.foodSetId;
        entity.foodNum = dto.foodNum;
        entity.foodType = dto.foodType;
        entity.foodPrice = dto.foodPrice;
        entity.foodName = dto.foodName;
        entity.foodSpec = dto.foodSpec;
        entity.foodUnit = dto.foodUnit;
        entity.foodClassId = dto.foodClassId;
        entity.foodClassName = dto.foodClassName;
        entity.foodOriPrice = dto.foodOriPrice;
        entity.createUserName = dto.createUserName;
        entity.dinnerDate = dto.dinnerDate;
        entity.dinnerTypeName = dto.dinnerTypeName;
        entity.parentDetailId = dto.parentDetailId;

        return entity;
    }
}
