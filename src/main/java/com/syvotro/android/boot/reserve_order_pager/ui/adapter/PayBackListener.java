/*
 * Declares a callback interface whose single method, onClick, takes no arguments.
 */
package com.syvotro.android.boot.reserve_order_pager.ui.adapter;

public interface PayBackListener {
    void onClick();
}
