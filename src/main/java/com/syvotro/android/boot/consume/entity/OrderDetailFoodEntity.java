/*
 * An app-side copy of one order line item, built from an OrderDetailFoodDto by copying every field
 * one to one. OrderDetailEntity makes one for each element of each of its three food lists, so
 * these entities never share state with the parsed reply.
 */
package com.syvotro.android.boot.consume.entity;

import com.syvotro.android.boot.consume.dto.OrderDetailFoodDto;

public class OrderDetailFoodEntity {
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
     * Kept as a double, like the DTO, so a fractional quantity passes through unchanged.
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

    /**
     * The argument must not be null, or the first read throws a NullPointerException. Primitive
     * fields are copied by value and strings by reference. Strings are immutable, so later changes
     * to the DTO's fields never alter this entity.
     */
    public OrderDetailFoodEntity(OrderDetailFoodDto dto){
        foodId=dto.foodId;
        detailId=dto.detailId;
        orderId=dto.orderId;
        shopId=dto.shopId;
        supplierId=dto.supplierId;
    dinnerTypeId=dto.dinnerTypeId;
        foodSetId=dto.foodSetId;
        foodName=dto.foodName;
        foodType=dto.foodType;
        foodNum=dto.foodNum;
        foodOriPrice=dto.foodOriPrice;
        foodPrice=dto.foodPrice;
        foodSpec=dto.foodSpec;
        foodUnit=dto.foodUnit;
        foodClassId=dto.foodClassId;
        foodClassName=dto.foodClassName;
    createUserName=dto.createUserName;
        createUserId=dto.createUserId;
        createTime=dto.createTime;
        updateUserName=dto.updateUserName;
        updateUserId=dto.updateUserId;
        updateTime=dto.updateTime;
        dinnerDate=dto.dinnerDate;
        orderStatus=dto.orderStatus;
        refundStatus=dto.refundStatus;
        dinnerTypeName=dto.dinnerTypeName;
        foodSpecId=dto.foodSpecId;
        foodTemplateId=dto.foodTemplateId;
        parentDetailId=dto.parentDetailId;
        // The goods fields are copied just like the food fields; nothing here checks whether a
        // line uses the food fields, the goods fields or both.
        goodsId = dto.goodsId;
        goodsName = dto.goodsName;
        goodsNum = dto.goodsNum;
        goodsSellAmount = dto.goodsSellAmount;
    }
}
