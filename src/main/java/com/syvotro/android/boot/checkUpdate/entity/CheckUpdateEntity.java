/*
 * Holds one update-check result in public fields, filled once by copying each value from a
 * VersionInfoDto.
 */
package com.syvotro.android.boot.checkUpdate.entity;

import com.syvotro.android.boot.checkUpdate.dto.VersionInfoDto;

public class CheckUpdateEntity {
    public String appName;

    public String appPackage;

    public String appUrl;

    public int versionCode;

    public String versionName;

    public String content;

    /**
     * data must not be null, since every field is read from it.
     */
    public CheckUpdateEntity(VersionInfoDto data) {
        this.appName = data.appName;
        this.appPackage = data.appPackage;
        this.appUrl = data.appUrl;
        this.versionCode = data.versionCode;
        this.versionName = data.versionName;
        this.content = data.content;
    }
}
