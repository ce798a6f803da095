/*
 * Copies a CanBindChildDto field by field onto a CanBindChildEntity supplied by the caller. The
 * constructor only stores both objects, and nothing is copied until invoke is called.
 */
package com.syvotro.android.boot.child.ui;

import com.syvotro.android.boot.child.dto.CanBindChildDto;
import com.syvotro.android.boot.child.entity.CanBindChildEntity;

public class CanBindChildDtoToEntityConverter {

    private CanBindChildDto dto;
    private CanBindChildEntity entity;

    public CanBindChildDtoToEntityConverter(CanBindChildDto dto, CanBindChildEntity entity) {
        this.dto = dto;
        this.entity = entity;
    }

    /**
     * Writes into the entity passed to the constructor and returns nothing, so the caller reads
     * its own entity afterwards.
     */
    public void invoke() {
        entity.userId = dto.userId;
        entity.userCode = dto.userCode;
        entity.userName = dto.userName;
        entity.mobile = dto.mobile;
        entity.userNumber = dto.userNumber;
        entity.sex = dto.sex;
        entity.userStatus = dto.userStatus;
        entity.faceImageUrl = dto.faceImageUrl;
        entity.directory = dto.directory;
        entity.faceStatus = dto.faceStatus;
        entity.faceLinkmanMobile = dto.faceLinkmanMobile;
        entity.withholdStatus = dto.withholdStatus;
        entity.withholdAccount = dto.withholdAccount;
        entity.orgName = dto.orgName;
        entity.className = dto.className;
        entity.classId = dto.classId;
        entity.supplierId = dto.supplierId;
        entity.supplierCode = dto.supplierCode;
        entity.orgId = dto.orgId;
        entity.orgCode = dto.orgCode;
        entity.orgFullCode = dto.orgFullCode;
        entity.idCard = dto.idCard;
        entity.supplierName = dto.supplierName;
        // The only field whose name changes: the DTO's bindEnable becomes binded.
        // CanBindChildPresenter copies binded to the view model, and the list piece treats true as
        // "already bound by someone else".
        entity.binded = dto.bindEnable;
    }
}
