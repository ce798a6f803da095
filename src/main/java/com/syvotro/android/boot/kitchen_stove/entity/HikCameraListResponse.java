/*
 * Carries the camera list together with a success flag and an error message.
 */
package com.syvotro.android.boot.kitchen_stove.entity;

import java.util.List;

public class HikCameraListResponse {

    public List<HikCameraEntity> list;

    public boolean success;

    public String errMsg;
}
