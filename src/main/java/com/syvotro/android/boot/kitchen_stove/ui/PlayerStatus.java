/*
 * Six constants with no fields or methods; the pager keeps one of them as its current state.
 */
package com.syvotro.android.boot.kitchen_stove.ui;

/**
 * The pager's own view of the player: IDLE -> LOADING -> SUCCESS/FAILED/EXCEPTION, and
 * SUCCESS -> STOPPING when the surface goes away.
 */
public enum PlayerStatus {
    IDLE,
    LOADING,
    SUCCESS,
    FAILED,
    EXCEPTION,
    STOPPING
}
