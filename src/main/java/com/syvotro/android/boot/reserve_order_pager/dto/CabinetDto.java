package com.syvotro.android.boot.reserve_order_pager.dto;

/**
 * Cabinet record, carried in OrderDetailDto as cabinetVo. Every field is a boxed type or String,
 * so any of them may be null when the value is absent. Check for null before unboxing values such
 * as cabinetType, cabinetStatus or the row and column counts.
 */
public class CabinetDto {


    /**
     * 主键id  自增长
     */
    public Integer cabinetId;

    /**
     * 单位id
     */
    public Integer supplierId;

    /**
     * 柜机名称
     */
    public String cabinetName;

    /**
     * 柜机类型 1预约  2午托/宿托
     */
    public Byte cabinetType;

    /**
     * 柜机sn
     */
    public String cabinetSnCode;

    /**
     * 柜机运行状态 1运行中  0未运行
     */
    public Boolean cabinetRunStatus;

    /**
     * 柜机状态 1正常使用  2停用 3删除
     */
    public Byte cabinetStatus;

    /**
     * 创建人id
     */
    public String createUserId;

    /**
     * 创建人名称
     */
    public String createUserName;

    /**
     * 创建时间
     */
    public Long createTime;

    /**
     * 修改人id
     */
    public String updateUserId;

    /**
     * 修改人名称
     */
    public String updateUserName;

    /**
     * 修改时间
     */
    public Long updateTime;

    /**
     * 柜机串口名称
     */
    public String cabinetPort;

    /**
     * 柜机总排数
     */
    public Integer cabinetRow;

    /**
     * 柜机分屏关联开始行
     */
    public Integer screenStartRow;

    /**
     * 柜机分屏关联结束行
     */
    public Integer screenEndRow;

    /**
     * 柜机总列数
     */
    public Integer cabinetColumn;

    /**
     * 柜机分屏关联开始列
     */
    public Integer screenStartColumn;

    /**
     * 柜机分屏关联结束列
     */
    public Integer screenEndColumn;

    /**
     * 柜机总格子数量
     */
    public Integer cabinetGridNum;
}
