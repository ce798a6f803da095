/*
 * Broadcasts order-list refresh requests: each notify method loops over every registered port and
 * calls the matching method, with notifyAllOrderList mapping to notifyAllList. Ports are not
 * deduplicated, so a port added twice receives each notification twice.
 */
package com.syvotro.android.boot.reserve_order_pager.intercator;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class OrderListNotifyDataSetChangedUseCase implements IOrderListNotifyDataSetChangedInputPort {

    /**
     * A copy-on-write list lets ports be added or cleared while a notify loop is running; that
     * loop keeps iterating the snapshot it started with.
     */
    public List<IOrderListNotifyDataSetChangedOutPort> outPorts = new CopyOnWriteArrayList<>();

    @Override
    /** 添加订单列表刷新通知接口 */
    public void addOrderListOutPort(IOrderListNotifyDataSetChangedOutPort port) {
        outPorts.add(port);
    }

    @Override
    /** 移除全部订单列表刷新通知接口 */
    public void removeAllOutPort() {
        outPorts.clear();
    }

    @Override
    /** 待付款列表 */
    public void notifyWaitPayList() {
        for (IOrderListNotifyDataSetChangedOutPort port : outPorts) {
            port.notifyWaitPayList();
        }
    }

    @Override
    /** 预约成功列表 */
    public void notifySuccessList() {
        for (IOrderListNotifyDataSetChangedOutPort port : outPorts){
            port.notifySuccessList();
        }
    }

    @Override
    /** 已取餐列表 */
    public void notifyTakemealsList() {
        for (IOrderListNotifyDataSetChangedOutPort port : outPorts){
            port.notifyTakemealsList();
        }
    }

    @Override
    /** 全部列表 */
    public void notifyAllOrderList() {
        for (IOrderListNotifyDataSetChangedOutPort port : outPorts){
            port.notifyAllList();
        }
    }
}
