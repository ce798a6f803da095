/*
 * Copies displayName and orderDetailDesc from a LatestOrderInfoDto into the given LatestOrderInfo
 * when invoke runs; no other field is touched.
 */
package com.syvotro.android.boot.home.ui;

import com.syvotro.android.boot.home.dto.LatestOrderInfoDto;
import com.syvotro.android.boot.home.entity.LatestOrderInfo;

public class LatestOrderInfoConverter {

    private LatestOrderInfoDto dto;
    private LatestOrderInfo entity;

    public LatestOrderInfoConverter(LatestOrderInfoDto dto, LatestOrderInfo entity){
        this.dto = dto;
        this.entity = entity;
    }

    public void invoke() {
        entity.displayName = dto.displayName;
        entity.orderDetailDesc = dto.orderDetailDesc;
    }
}
