/*
 * Copies a ChildListDto field by field onto a ChildInfo passed in by the caller. ChildInfo is the
 * type that ChildInfoStorage saves as JSON.
 */
package com.syvotro.android.boot.child.ui;

import com.syvotro.android.boot.child.dto.ChildListDto;
import com.syvotro.android.boot.child.entity.ChildInfo;

public class ChildListConverter {

    private ChildListDto dto;
    private ChildInfo entity;

    public ChildListConverter(ChildListDto dto, ChildInfo entity) {
        this.dto = dto;
        this.entity = entity;
    }

    /**
     * Writes into the given entity in place. Only the fields listed here change, and any other
     * state on the entity is left as it was.
     */
    public void invoke() {
        entity.mkbUserId = dto.mkbUserId;
        entity.supplierId = dto.supplierId;
        entity.supplierCode = dto.supplierCode;
        entity.supplierName = dto.supplierName;
        entity.supplierUserId = dto.supplierUserId;
        entity.relationStatus = dto.relationStatus;
        entity.supplierUserName = dto.supplierUserName;
        entity.aliUserId = dto.aliUserId;
        entity.wxUserId = dto.wxUserId;
        entity.mobile = dto.mobile;
        entity.userNumber = dto.userNumber;
        entity.idCard = dto.idCard;
        entity.userStatus = dto.userStatus;
        entity.faceImageUrl = dto.faceImageUrl;
        entity.faceLinkmanMobile = dto.faceLinkmanMobile;
        entity.orgId = dto.orgId;
        entity.orgName = dto.orgName;
        entity.orgCode = dto.orgCode;
        entity.orgFullCode = dto.orgFullCode;
    }
}
