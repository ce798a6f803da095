/*
 * One line item of an order detail reply, parsed into the lists of OrderDetailDto and copied field
 * by field into OrderDetailFoodEntity.
 */
package com.syvotro.android.boot.consume.dto;

public class OrderDetailFoodDto {
    public int foodId;
    public String detailId;
    public String orderId;
    public int shopId;
    public int supplierId;
    public int dinnerTypeId;
    public int foodSetId;
    public String foodName;
    public int foodType;
    /**
     * A double, unlike the int goodsNum, so a fractional quantity in the reply is kept when
     * parsed.
     */
    public double foodNum;
    public int foodOriPrice;
    public int foodPrice;
    public String foodSpec;
    public String foodUnit;
    public int foodClassId;
    public String foodClassName;
    public String createUserName;
    public int createUserId;
    public long createTime;
    public String updateUserName;
    public int updateUserId;
    public long updateTime;
    public long dinnerDate;
    public int orderStatus;
    public int refundStatus;
    public String dinnerTypeName;
    public int foodSpecId;
    public int foodTemplateId;
    public String parentDetailId;
    public String goodsId;
    public String goodsName;
    public int goodsNum;
    public int goodsSellAmount;
}
