/*
 * Entry point for requesting the unbundle list of one shop by its id.
 */
package com.syvotro.android.boot.reserve_order_pager.gateway;

public interface UnbundleListInputPort {
    void toUnbundleList(String shopId);
}
