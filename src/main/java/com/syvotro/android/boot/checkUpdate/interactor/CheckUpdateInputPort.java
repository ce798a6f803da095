/*
 * Entry point a screen calls to begin an update check.
 */
package com.syvotro.android.boot.checkUpdate.interactor;

public interface CheckUpdateInputPort {
    void startCheckUpdate();
}
