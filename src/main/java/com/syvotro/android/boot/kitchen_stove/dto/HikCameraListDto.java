/*
 * Wraps the cameras of the list reply as a list of HikCameraDto.
 */
package com.syvotro.android.boot.kitchen_stove.dto;

import java.util.List;

/**
 * The data of the camera list reply.
 */
public class HikCameraListDto {

    public List<HikCameraDto> list;
}
