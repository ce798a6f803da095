/*
 * Plain data holder for a user's profile, balances and feature flags, with public fields and no
 * logic. UserInfoEntity copies each field and turns the five supplement slots into a list.
 */
package com.syvotro.android.boot.mine.dto;

public class UserInfoDto {
    /**
     * 供应商用户ID
     */
    public String supplierUserId;

    /**
     * 供应商用户编号
     */
    public String userCode;

    /**
     * 姓名
     */
    public String userName;

    /**
     * 阿里用户id
     */
    public String aliUserId;

    /**
     * 微信用户id
     */
    public String wxUserId;

    /**
     * 手机号
     */
    public String mobile;

    /**
     * 身份证
     */
    public String idCard;

    /**
     * 人脸联系人
     */
    public String faceLinkmanMobile;

    /**
     * 供应商ID
     */
    public Integer supplierId;

    /**
     * 供应商编号
     */
    public Integer supplierCode;

    /**
     * 供应商名称
     */
    public String supplierName;

    /**
     * 组织ID
     */
    public Integer orgId;

    /**
     * 组织名称
     */
    public String orgName;

    /**
     * 人脸地址
     */
    public String faceUrl;

    /**
     * 描述
     */
    public String description;

    /**
     * 现金余额
     */
    public Integer cashBalance;

    /**
     * 押金
     */
    public Integer deposit;

    /**
     * 补贴余额
     */
    public Integer supplementOneBalance;

    /**
     * Name of the first supplement slot; UserInfoEntity puts it under the "name" key of that
     * slot's list entry.
     */
    public String supplementOneBalanceName;

    /**
     * Primitive, so it reads false when not set; UserInfoEntity lists the slot only when this is
     * true.
     */
    public boolean supplementOneBalanceEnable;

    /**
     * Slots two to five repeat the balance, name and enable-flag pattern of slot one.
     */
    public Integer supplementTwoBalance;

    public String supplementTwoBalanceName;

    public boolean supplementTwoBalanceEnable;

    public Integer supplementThreeBalance;

    public String supplementThreeBalanceName;

    public boolean supplementThreeBalanceEnable;

    public Integer supplementFourBalance;

    public String supplementFourBalanceName;

    public boolean supplementFourBalanceEnable;

    public Integer supplementFiveBalance;

    public String supplementFiveBalanceName;

    public boolean supplementFiveBalanceEnable;

    /**
     * 是否开启退卡功能
     */
    public Boolean reverseEnable;

    /**
     * 支付宝刷掌使能
     */
    public Boolean aliFaceEnable;

    /**
     * Boxed, so it can be null; UserInfoEntity copies it unchanged along with faceStatusStr.
     */
    public Byte faceStatus;

    public String faceStatusStr;

    /**
     * 是否扣款开关
     * true=开启
     * false=关闭
     */
    public boolean withholdStatus;

    /**
     * 扣款账号
     */
    public String withholdAccount;

}
