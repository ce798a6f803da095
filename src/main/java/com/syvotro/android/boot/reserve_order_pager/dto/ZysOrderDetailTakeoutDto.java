package com.syvotro.android.boot.reserve_order_pager.dto;

/**
 * 外卖订单详情
 */
public class ZysOrderDetailTakeoutDto {

    /**
     * 地址详细
     */
    public String addressDetails;

    /**
     * 省市区完整代号
     */
    public String addressFullCode;

    /**
     * 省市区完整名称
     */
    public String addressFullName;

    /**
     * 食用者姓名
     */
    public String eaterName;

    /**
     * 食用者手机号
     */
    public String eaterMobile;

}
