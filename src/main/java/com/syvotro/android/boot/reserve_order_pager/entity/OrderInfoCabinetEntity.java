package com.syvotro.android.boot.reserve_order_pager.entity;

/**
 * The cabinet details attached to an order.
 */
public class OrderInfoCabinetEntity {

    /**
     * createTime : 2018-07-18T02:51:07.096Z
     * cabinetPeriodConfigId : 0
     * cabinetId : 0
     * cabinetName : string
     * orderId : string
     * putUserId : string
     * putUserName : string
     * putStartTime : 2018-07-18T02:51:07.096Z
     * takeEndTime : 2018-07-18T02:51:07.096Z
     * supplierId : 0
     */


    public String orderId;
    public String putUserId;
    public String putUserName;
    /**
     * putStartTime and takeEndTime are boxed Longs and stay null when absent. Check before
     * unboxing.
     */
    public Long putStartTime;
    public Long takeEndTime;
    public int supplierId;
    public int cabinetId;
    public String cabinetName;
    public int cabinetPeriodConfigId;


}
