/*
 * Callbacks for order cancellation: a start notice, success, or failure with an error message.
 */
package com.syvotro.android.boot.reserve_order_pager.intercator;

public interface IOrderCancelOutputPort {
    public void orderCancelSuccess();
    public void orderCancelFailed(String errormessage);
    public void toStartOrderCancel();
}
