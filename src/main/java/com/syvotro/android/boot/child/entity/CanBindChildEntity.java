/*
 * Holds one child account that can be bound, mirroring CanBindChildDto field for field but without
 * bindEnable and with the added binded flag. There is no constructor, so all fields start at Java
 * defaults: null, zero or false.
 */
package com.syvotro.android.boot.child.entity;

public class CanBindChildEntity {


//    班级id long
    public long classId;

//    班级名称 String
    public String className;

    public String birthday;
//    子账户编号
    public String userCode;
    public int faceStatus;
    public int userStatus;
    //    金额 精确度可变的哪种
    public long payLimit;
    public String faceImageUrl;
    public String supplierName;
    public String userId; // 用户在第三方的流水id
    public String loginPassword;
    public String faceLinkmanMobile;
    public int sex;
    public String directory;
    public String wxUserId;
    public int supplierCode;
    public long supplierId;
    public long orgId;
    public String orgCode;
    public String orgFullCode;
    public String orgName;
    public boolean withholdStatus;
    public String withholdAccount;
    public String password;
    public String aliUserId;
    public String userNumber;
    public String userName;
    public String mobile;
    public String idCard;
    public long updateTime;
    public long updateUserId;
    public String updateUserName;
    /**
     * 是否支持外卖
     */
    public boolean outUserEnable;

    /**
     * Has no counterpart in CanBindChildDto; it starts false unless set.
     */
    public boolean binded;
}
