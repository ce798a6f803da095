/*
 * Holds one child linked to the current account, with the same fields as ChildListDto; supplierId
 * is a long here, so an int from the DTO widens without loss.
 */
package com.syvotro.android.boot.child.entity;

public class ChildInfo {

    public String mkbUserId;

    public String supplierUserName;

    public String supplierUserId;

    public long supplierId;

    public String supplierName;

    public int supplierCode;

    public String faceLinkmanMobile;

    public String faceImageUrl;

//    微信用户id
    public String wxUserId;

    public String orgCode;

    public String orgFullCode;

//    用户编号（账号）
    public String userNumber;

    public int userStatus;

    public String mobile;

    public String idCard;

    public long orgId;

    public String orgName;

    public String aliUserId;

    /**
     * 关系是否可用，true-可用，false-不可用
     */
    public boolean relationStatus;
}
