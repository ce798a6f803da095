/*
 * Holds one order line item. Its fields are mostly primitive, so unset numbers read as 0. foodNum
 * is a double while goodsNum is an int, so quantities here may be fractional.
 */
package com.syvotro.android.boot.reserve_order_pager.dto;

import java.util.List;

public class ZysOrderDetailListDto {

    public int retailEnable;
    public int supplierId;
    public String dinnerTypeName;
    public int foodId;
    public String orderId;
    public double foodNum;
    public String updateUserName;
    public String parentDetailId;
    public long updateTime;
    public int foodSpecId;
    public String goodsName;
    public int foodSetId;
    public int foodTemplateId;
    public int goodsSellAmount;
    public String foodSpec;
    public String foodName;
    public long dinnerDate;
    public int orderStatus;
    public int goodsNum;
    public String foodUnit;
    /**
     * Child items of this same type, so a line item can nest others to any depth. A null list
     * means no children were set, which differs from an empty list.
     */
    public List<ZysOrderDetailListDto> subList;
    public int foodClassId;
    public int shopId;
    public int foodPrice;
    public String detailId;
    public int foodType;
    public String createUserName;
    public int foodOriPrice;
    public int createUserId;
    public int refundStatus;
    public int updateUserId;
    public String foodClassName;
    public int dinnerTypeId;
    public long createTime;
}
