/*
 * Links an order to its cabinet and period config, with who stored it and the store and take-end
 * times. Every field is boxed, so absent values stay null.
 */
package com.syvotro.android.boot.reserve_order_pager.dto;

public class ZysOrderInfoCabinetDto {


    public String orderId;

    public Integer supplierId;

    public Integer cabinetId;

    public String cabinetName;
    /**
     * 托管配置项id
     */
    public Integer cabinetPeriodConfigId;
    /**
     * 存放用户Id
     */
    public String putUserId;

    /**
     * 存放用户名称
     */
    public String putUserName;

    /**
     * 存放开始时间
     */
    public Long putStartTime;

    /**
     * 取饭结束时间
     */
    public Long takeEndTime;
}
