/*
 * Stores and returns the current medium status as a string.
 */
package com.syvotro.android.boot.medium_manager;

public interface SaveMediumInfo {
    void saveMediumStatus(String status);
    String getMediumStatus();
}
