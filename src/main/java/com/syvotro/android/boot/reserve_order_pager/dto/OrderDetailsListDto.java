/*
 * Carries one order's summary, with nested line items, refund entries, takeout address and meal
 * type. Most numeric fields are primitives, so a value missing from the source reads as 0 or false
 * and can't be told apart from a real zero. Only takeEndTime and dinnerDate are boxed Long and
 * stay null when absent.
 */
package com.syvotro.android.boot.reserve_order_pager.dto;

import java.util.List;

public class OrderDetailsListDto {

    public String buyerName;
    public int boardAmount;
    public int orderStatus;
    public Object shopDirectory;
    public int supplierUserOrgId;
    public long orderCreateTime;
    public int orderFoodType;
    /**
     * Boxed, unlike takeTime, so a missing take-end time stays null instead of reading as 0.
     */
    public Long takeEndTime;
    public String deviceType;
    public boolean printStatus;
    public String orderDetailDesc;
    public int totalAmount;
    public int totalPayAmount;
    public String sellerName;
    public String orderId;
    /**
     * Uses the same element type as OrderDetailDto.orderDetailList.
     */
    public List<ZysOrderDetailListDto> orderDetailResList;
    /**
     * The numbered supplement fields form five name and amount pairs, One through Five, held as
     * separate fields instead of a list.
     */
    public int supplementTwoAmount;
    public String reserveRemark;
    public int supplierId;
    public String supplementFourName;
    public ZysOrderDetailTakeoutDto orderInfoTakeoutRes;
    public String shopPicUrl;
    public int dinnerTimeStart;
    public int supplementOneAmount;
    public int buyerPayAmount;
    public int supplementFourAmount;
    public String dinnerCode;
    public String supplementFiveName;
    public long currentTime;
    public int serviceAmount;
    public Long dinnerDate;
    public String supplierUserOrgFullCode;
    public String supplementOneName;
    public int sellerId;
    public String refundId;
    public String dinnerTypeName;
    public String addressDetails;
    public String buyerId;
    public int payType;
    /**
     * A double while the amounts are int, so a fractional hour such as 1.5 can be held.
     */
    public double refundStartHour;
    public int supplementThreeAmount;
    public int refundAmount;
    public int medium;
    public String thirdTradeNo;
    public List<ZysRefundInfoDto> refundInfoList;
    public int supplementAmount;
    public String supplementTwoName;
    public int supplementFiveAmount;
    public boolean refundEnable;
    public int dinnerTypeId;
    public long refundTime;
    public String supplementThreeName;
    public String shopName;
    public String deviceSn;
    public int discountAmount;
    public int cashAmount;
    public ZysDinnerTypeDto dinnerTypeVo;
    public int reserveType;
    public String thirdUserId;
    public int shopId;
    public int supplierReceiveAmount;

    public int commentStatus;
    public int payStatus;
    public long payTime;
    public int dinnerTimeEnd;
    public int orderDiscountAmount;
    public int refundStatus;
    public int shopCategoryId;
    public long takeTime;
    public long expireTime;
    public int orderSource;
    public int orderType;
    public String shopCategoryName;
    public int allStatus;
}
