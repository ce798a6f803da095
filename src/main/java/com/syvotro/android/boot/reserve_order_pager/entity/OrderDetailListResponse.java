/*
 * Carries the detail of one order as a single flat object. It holds the order identifiers and
 * status, amounts as int, five named supplement slots and timestamps, along with shop and dinner
 * data, optional takeout and cabinet sub-objects, the list of food lines, refund data, and the
 * response's own success flag and error text. There is no wrapper entity, so the payload fields
 * and the success fields sit side by side on this class.
 */
package com.syvotro.android.boot.reserve_order_pager.entity;

import java.util.List;

public class OrderDetailListResponse {

    /**
     * entity : {"shopId":0,"orderId":"string","orderType":0,"orderStatus":0,"totalAmount":0,"totalPayAmount":0,"discountAmount":0,"buyerPayAmount":0,"payStatus":0,"payTime":"2018-07-18T02:51:07.096Z","payType":0,"cashAmount":0,"supplementAmount":0,"supplementOneAmount":0,"supplementOneName":"string","supplementTwoAmount":0,"supplementTwoName":"string","supplementThreeAmount":0,"supplementThreeName":"string","supplementFourAmount":0,"supplementFourName":"string","supplementFiveAmount":0,"supplementFiveName":"string","supplierReceiveAmount":0,"dinnerCode":"string","dinnerDate":"2018-07-18T02:51:07.096Z","currentTime":"2018-07-18T02:51:07.096Z","expireTime":"2018-07-18T02:51:07.096Z","allStatus":0,"dinnerTimeStart":0,"dinnerTimeEnd":0,"shopPicUrl":"string","shopName":"string","shopDirectory":"string","takeoutEntity":{"createTime":"2018-07-18T02:51:07.096Z","addressDetails":"string","addressFullCode":"string","addressFullName":"string","eaterMobile":"string","eaterName":"string"},"canbinetOrderEntity":{"createTime":"2018-07-18T02:51:07.096Z","cabinetPeriodConfigId":0,"cabinetId":0,"cabinetName":"string","orderId":"string","putUserId":"string","putUserName":"string","putStartTime":"2018-07-18T02:51:07.096Z","takeEndTime":"2018-07-18T02:51:07.096Z","supplierId":0},"dinnerTypeName":"string","zysOrderDetailList":[{"createTime":"2018-07-18T02:51:07.096Z","detailId":"string","foodClassId":0,"foodClassName":"string","foodId":0,"foodName":"string","foodNum":0,"foodOriPrice":0,"foodPrice":0,"foodSetId":0,"foodSpec":"string","foodSpecId":0,"foodTemplateId":0,"foodType":0,"foodUnit":"string","orderId":"string","orderStatus":0,"refundStatus":0,"shopId":0,"supplierId":0}],"createUserId":"string","createUserName":"string","cabinetName":"string","orderCreateTime":"2018-07-18T02:51:07.096Z","takeTime":"2018-07-18T02:51:07.096Z","refundTime":"2018-07-18T02:51:07.096Z","refundStartHour":0,"refundId":"string","reserveRemark":"string","orderDiscountAmount":0,"thirdTradeNo":"string","boxCodes":"string","boardAmount":0,"serviceAmount":0}
     * success : true
     * errorMsg : 信息
     */

    public OrderInfoCabinetEntity canbinetOrderEntity;
    /**
     * Held as a double, so it can store a fractional hour count, unlike the int dinnerTimeStart
     * and dinnerTimeEnd.
     */
    public double refundStartHour;
    public int shopId;
    public String orderId;
    public int orderType;
    public int orderStatus;
    public int totalAmount;
    /**
     * 总支付金额,order_amount
     */
    public int totalPayAmount;
    public int discountAmount;
    public int buyerPayAmount;
    public int payStatus;
    public long payTime;
    public int payType;
    public int cashAmount;
    public int supplementAmount;
    /**
     * supplementOneAmount through supplementFiveAmount pair with the matching supplement name
     * fields; OrderPayEntity copies the same five slots and lists the ones with negative amounts.
     */
    public int supplementOneAmount;
    public String supplementOneName;
    public int supplementTwoAmount;
    public String supplementTwoName;
    public int supplementThreeAmount;
    public String supplementThreeName;
    public int supplementFourAmount;
    public String supplementFourName;
    public int supplementFiveAmount;
    public String supplementFiveName;
    public int supplierReceiveAmount;
    public String dinnerCode;
    /**
     * dinnerDate is a boxed Long and can be null, unlike the primitive long timestamps below, so
     * unboxing it without a null check throws NullPointerException.
     */
    public Long dinnerDate;
    public long currentTime;
    public long expireTime;
    public int allStatus;
    public int dinnerTimeStart;
    public int dinnerTimeEnd;
    public String shopPicUrl;
    public String shopName;
    public Object shopDirectory;
    /**
     * The takeout and cabinet sub-objects are references that nothing here initializes, so they
     * are null unless they are filled in.
     */
    public ZysOrderDetailTakeoutEntity takeoutEntity;
    public String dinnerTypeName;
    public List<ZysOrderDetailListEntity> zysOrderDetailList;
    /**
     * cabinetName also exists on canbinetOrderEntity; the two are separate fields and nothing here
     * keeps them in step.
     */
    public String cabinetName;
    public long orderCreateTime;
    public long takeTime;
    public long refundTime;

    public String refundId;
    public String reserveRemark;
    /**
     * 指明该子订单用券总的抵扣金额
     */
    public int orderDiscountAmount;
    public String thirdTradeNo;
    /**
     * 安心柜多个柜号，逗号隔开
     */
    public String boxCodes;
    public int boardAmount;
    public int serviceAmount;

    /**
     * The success flag and error text of the response itself, stored next to the order data.
     */
    public boolean success;
    public String errorMsg;

    //本地变量，是否可退单
    public boolean refundEnable;
}
