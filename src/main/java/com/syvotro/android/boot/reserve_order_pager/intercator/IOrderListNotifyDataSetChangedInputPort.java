/*
 * Passes refresh requests on to registered order-list listeners: one method per list, plus adding
 * a listener and removing all of them.
 */
package com.syvotro.android.boot.reserve_order_pager.intercator;

public interface IOrderListNotifyDataSetChangedInputPort {

    public void removeAllOutPort();

    public void notifyAllOrderList();

    public void notifyWaitPayList();

    public void notifyTakemealsList();

    public void notifySuccessList();

    void addOrderListOutPort(IOrderListNotifyDataSetChangedOutPort orderListNotifyDataSetChangedOutPort);
}
