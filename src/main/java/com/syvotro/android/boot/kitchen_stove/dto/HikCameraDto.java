/*
 * The fields mirror those of HikCameraEntity except isPlaying; HikCameraListConverter copies them
 * across one by one.
 */
package com.syvotro.android.boot.kitchen_stove.dto;

/**
 * One camera as the camera list reply gives it.
 */
public class HikCameraDto {

    public long kitchenCameraId;

    public String cameraName;

    //摄像头是否在线
    public boolean cameraRunStatus;

    //rtsp取流地址
    public String cameraAddress;
}
