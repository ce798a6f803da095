/*
 * Entry point that starts an exit-list request for a token.
 */
package com.syvotro.android.boot.reserve_order_pager.gateway;

public interface ExitListInputPort {
    void toExitList(String token);
}
