/*
 * Fills one entity from one DTO. The constructor only stores both objects, and invoke copies the
 * id, name, run status and address onto the entity.
 */
package com.syvotro.android.boot.kitchen_stove.entity;

import com.syvotro.android.boot.kitchen_stove.dto.HikCameraDto;

/**
 * Copies a camera DTO onto a caller-supplied HikCameraEntity; the entity is filled only when
 * invoke runs.
 */
public class HikCameraListConverter {

    private HikCameraDto dto;
    private HikCameraEntity entity;

    public HikCameraListConverter(HikCameraDto dto, HikCameraEntity entity) {
        this.dto = dto;
        this.entity = entity;
    }

    /**
     * isPlaying is not written, so an entity that is filled again keeps its playing state.
     */
    public void invoke() {
        entity.kitchenCameraId = dto.kitchenCameraId;
        entity.cameraName = dto.cameraName;
        entity.cameraRunStatus = dto.cameraRunStatus;
        entity.cameraAddress = dto.cameraAddress;
    }
}
