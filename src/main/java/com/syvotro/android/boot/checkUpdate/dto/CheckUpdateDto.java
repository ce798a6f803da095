/*
 * Outer wrapper; the version fields live in data.
 */
package com.syvotro.android.boot.checkUpdate.dto;

/**
 * Reply of the update check. The server nests the version info under "data".
 */
public class CheckUpdateDto {
    public VersionInfoDto data;
}
