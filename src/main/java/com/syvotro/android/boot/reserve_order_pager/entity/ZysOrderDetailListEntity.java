/*
 * Describes one food line of an order: food, class, spec and template ids, prices as int,
 * quantity, status, creator and updater, and dinner date and type.
 */
package com.syvotro.android.boot.reserve_order_pager.entity;

public class ZysOrderDetailListEntity {
    public String comboDetails;
    public long createTime;
    public String detailId;
    public int foodClassId;
    public String foodClassName;
    public int foodId;
    public String foodName;
    /**
     * foodNum is a double, so a quantity need not be a whole number.
     */
    public double foodNum;
    public int foodOriPrice;
    public int foodPrice;
    public int foodSetId;
    public String foodSpec;
    public int foodSpecId;
    public int foodTemplateId;
    public int foodType;
    public String foodUnit;
    public String orderId;
    public int orderStatus;
    public String parentDetailId;
    public int refundStatus;
    public int shopId;
    public int supplierId;
    public long updateTime;
    public String createUserName;
    public int createUserId;
    public String updateUserName;
    public int updateUserId;

    public long dinnerDate;
    public int dinnerTypeId;
    public String dinnerTypeName;
}
