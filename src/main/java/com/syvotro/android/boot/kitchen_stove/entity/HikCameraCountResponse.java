/*
 * A single int field for the count, with no logic or checks.
 */
package com.syvotro.android.boot.kitchen_stove.entity;

/**
 * The number of running cameras.
 */
public class HikCameraCountResponse {

    public int cameraCount;
}
