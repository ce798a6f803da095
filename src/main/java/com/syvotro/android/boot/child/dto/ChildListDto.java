/*
 * Carries one linked child account as listed by the server; ChildInfo holds the same fields, but
 * there supplierId is a long rather than an int.
 */
package com.syvotro.android.boot.child.dto;

public class ChildListDto {

    public String supplierUserName;

    public String supplierUserId;

    public int supplierId;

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

    public String mkbUserId;

    public boolean relationStatus;

}
