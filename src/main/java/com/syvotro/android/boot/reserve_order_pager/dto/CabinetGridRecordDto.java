package com.syvotro.android.boot.reserve_order_pager.dto;

/**
 * One cabinet grid record; OrderDetailDto holds a list of these. All fields are boxed or String
 * and may be null. The orderStatus field here is the service kind, not a payment state, and the
 * meaning of startTime and endTime depends on it.
 */
public class CabinetGridRecordDto {

    /**
     * 主键id
     */

    public String cabinetGridRecordId;
    /**
     * 柜格id
     */

    public Integer cabinetGridId;



    /**
     * 柜格箱组
     */

    public String cabinetGridCode;

    /**
     * 柜机id
     */

    public Integer cabinetId;

    /**
     * 柜机名称
     */

    public String cabinetName;

    /**
     * 单位id
     */

    public Integer supplierId;

    /**
     * 门店id
     */

    public Integer shopId;

    /**
     * 门店名称
     */

    public String shopName;

    /**
     * 用餐类型表id
     */

    public Integer dinnerTypeId;

    /**
     * 就餐码
     */

    public String dinnerCode;

    /**
     * 用餐日期
     */

    public Long dinnerDate;

    /**
     * 订单id
     */

    public String orderId;

    /**
     * 餐柜期号专用  系统级服务  1预约 2普通托管  3离校寄存
     */

    public Byte orderStatus;

    /**
     * 支付方式
     */

    public Byte payType;

    /**
     * 开始时间(预约开强制时间、普通托管存放开始时间、离校寄存存放开始时间)
     */

    public Long startTime;

    /**
     * 结束时间(预约强制时间(预约托管同时设置强制时间一致)、普通托管结束时间、离校寄存结束时间)
     */

    public Long endTime;

    /**
     * 柜机期号配置项id
     */

    public Integer cabinetPeriodConfigId;

    /**
     * 柜格sn码
     */

    public String cabinetSnCode;

    /**
     * 银行卡号  订单支付方式是刷卡 一旦支付 就填写刷卡快照
     */

    public String cardCode;

    /**
     * 创建用户id
     */

    public String createUserId;

    /**
     * 创建用户名称
     */

    public String createUserName;

    /**
     * 创建时间
     */

    public Long createTime;
}
