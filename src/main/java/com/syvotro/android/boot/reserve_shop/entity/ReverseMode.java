/*
 * Three-valued mode stored in ShopDataEntity.reverseMode: NONE, TEAM or CABINET.
 */
package com.syvotro.android.boot.reserve_shop.entity;

public enum ReverseMode {
    NONE,
    TEAM,
    CABINET
}
