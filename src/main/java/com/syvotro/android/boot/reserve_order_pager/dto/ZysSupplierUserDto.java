/*
 * Holds a supplier-side user profile: identity, organization and class links, face and withholding
 * status, payment accounts and audit fields. Every field is a reference type, so any value never
 * set stays null. Boolean and numeric fields must be null-checked before unboxing to avoid a
 * NullPointerException.
 */
package com.syvotro.android.boot.reserve_order_pager.dto;

import java.util.List;

public class ZysSupplierUserDto {

    public String idCard;
    public Byte sex;
    public String supplierUserName;
    public String bestpayId;
    /**
     * A Long, while userId, supplierUserId, wxUserId and aliUserId are Strings.
     */
    public Long eUserId;
    public String orgIds;
    public Long expiryTime;
    public String orgName;
    /**
     * Kept beside withholdStatusStr, as faceStatus is kept beside faceStatusStr. Nothing here
     * derives one from the other, so each pair must be filled together.
     */
    public Boolean withholdStatus;
    public Long faceOprateTime;
    public String birthday;
    public Byte faceStatus;
    public Boolean primanentEnable;
    public String wxUserId;
    public Integer classId;
    public String faceImageUrl;
    public String withholdStatusStr;
    public String directory;
    public String userCode;
    public String expiry;
    public Integer payLimit;
    public Long editBasicTime;
    public String loginPassword;
    public Long startTime;
    public String userName;
    public Byte userStatus;
    public String email;
    public String supplierUserClassIds;
    public Double weight;
    public String thirdAgreementNo;
    public Double height;
    public Integer supplierCode;
    public String mobile;
    public Byte idCardType;
    public Boolean entertainEnable;
    public String password;
    public String orgFullCode;
    public Boolean outUserEnable;
    public Boolean warehousingStatus;
    public Integer orgId;
    public String userNumber;
    public String userId;
    public String aliUserId;
    public Integer createUserId;
    public String ethnicGroup;
    public Byte unexpired;
    public Long createTime;
    public String className;
    public String withholdAccount;
    public String supplierUserId;
    public Long updateTime;
    public String supplierUserOrgName;
    public Integer updateUserId;
    public String faceStatusStr;
    public Boolean publicEnable;
    public String orgCode;
    public Integer supplierUserOrgId;
    public String faceLinkmanMobile;
    public String updateUserName;
    /**
     * A list of ids. Null means it was never set, which differs from an empty list.
     */
    public List<String> entertainUserIdList;
    public String supplierName;
    public String faceTag;
    public Integer supplierId;
    public String nameorphone;
    public String supplierUserCode;
    public String createUserName;
}
