/*
 * Holds the cut-off minute and the current minute as longs, with no logic.
 */
package com.syvotro.android.boot.kitchen_stove.entity;

/**
 * The viewing allowance of one camera, in minutes of the day; a negative disableStartTime means
 * no cut-off.
 */
public class HikCameraAuthResponse {

    public long disableStartTime;

    public long currentTime;
}
