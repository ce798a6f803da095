/*
 * Two public strings for the error code and message, with no logic.
 */
package com.syvotro.android.boot.entity;

/**
 * The backend's error body.
 */
public class ResponseJsonDto {
    public String errCode;
    public String errMsg;
}
