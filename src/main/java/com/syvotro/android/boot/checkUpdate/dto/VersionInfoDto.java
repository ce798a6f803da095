/*
 * versionCode is the number to compare against UpdateUtils.getLocalCodeVersion().
 */
package com.syvotro.android.boot.checkUpdate.dto;

/**
 * The newest version the update server offers.
 */
public class VersionInfoDto {
    public String appName;

    public String appPackage;

    public String appUrl;

    public int versionCode;

    public String versionName;

    public String content;
}
