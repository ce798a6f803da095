/*
 * A consumption is in one of these two places.
 */
package com.syvotro.android.boot.entity;

/** Where a consumption took place. */
public enum CunsumeType {
    CANTEEN, SUPERMARKET
}
