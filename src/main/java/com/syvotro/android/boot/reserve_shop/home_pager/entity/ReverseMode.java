/*
 * Three reservation modes a shop can be in: none, team or cabinet.
 */
package com.syvotro.android.boot.reserve_shop.home_pager.entity;

public enum ReverseMode {
    NONE,
    TEAM,
    CABINET
}
