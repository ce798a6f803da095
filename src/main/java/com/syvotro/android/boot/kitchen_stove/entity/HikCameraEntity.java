/*
 * A camera list row: the fields copied from HikCameraDto, plus isPlaying, which
 * HikCameraListConverter never touches.
 */
package com.syvotro.android.boot.kitchen_stove.entity;

/**
 * One camera of the list. The list finds it by identity, so equals is not overridden.
 */
public class HikCameraEntity {

    public long kitchenCameraId;

    public String cameraName;

    public boolean cameraRunStatus;

    public String cameraAddress;

    //当前是否正在播放
    public boolean isPlaying;
}
