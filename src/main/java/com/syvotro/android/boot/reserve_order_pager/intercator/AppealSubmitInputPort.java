/*
 * Starts an appeal for an order, with the user's description text.
 */
package com.syvotro.android.boot.reserve_order_pager.intercator;

public interface AppealSubmitInputPort {
    void toAppealSubmit(String orderId, String appealDesc);
}
