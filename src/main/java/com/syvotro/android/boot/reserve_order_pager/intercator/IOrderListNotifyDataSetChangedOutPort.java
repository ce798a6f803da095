/*
 * Listener told to refresh one of four order lists: all, wait-pay, takemeals or success.
 */
package com.syvotro.android.boot.reserve_order_pager.intercator;

public interface IOrderListNotifyDataSetChangedOutPort {

    public void notifyAllList();

    public void notifyWaitPayList();

    public void notifyTakemealsList();

    public void notifySuccessList();

}
