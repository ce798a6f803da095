/*
 * Broadcast hub for the batch shop home screen. Each method forwards its arguments unchanged to
 * every registered IBatchShopHomeOutPort, in registration order and synchronously on the caller's
 * thread. Unlike BatchShopCarUseCase, no executor is involved. The only state is the listener
 * list.
 */
package com.syvotro.android.boot.reserve_shop.batch.interactor;

import com.syvotro.android.boot.reserve_shop.entity.ShopCarDataEntity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BatchShopHomeUseCase implements IBatchShopHomeInputPort {

    /**
     * Thread-safe list that the loops below read by index.
     */
    private List<IBatchShopHomeOutPort> outPorts;

    public BatchShopHomeUseCase() {
        outPorts = new CopyOnWriteArrayList<>();
    }


    @Override
    public void addOutPort(IBatchShopHomeOutPort outPort) {
        outPorts.add(outPort);
    }

    @Override
    public void removeOutPort(IBatchShopHomeOutPort outPort) {
        outPorts.remove(outPort);
    }

    @Override
    public void removeAllOutPort() {
        outPorts.clear();
    }

    @Override
    public void foodListNotifyDataChange() {
        // The size is re-read on every step, so a port added during the loop is also called. A
        // port removed mid-loop shifts the next port into its index, and that port is skipped this
        // pass.
        for (int i = 0; i < outPorts.size(); i++) {
            outPorts.get(i).foodListNotifyDataSetChange();
        }
    }

    /**
     * 设置是否可订餐及订餐起止时间
     */
    @Override
    public void refreshCanBookingStatus(boolean canBooking, String startBookingTime, String endBookingTime) {
        // Forwarded to setCanBookingStatus, whose name differs from this method's.
        for (int i = 0; i < outPorts.size(); i++) {
            outPorts.get(i).setCanBookingStatus(canBooking, startBookingTime, endBookingTime);
        }
    }

    @Override
    public void refreshBookingChooseStatus() {
        for (int i = 0; i < outPorts.size(); i++) {
            outPorts.get(i).refreshBookingChooseStatus();
        }
    }

    @Override
    public void resetBookingChooseStatus() {
        for (int i = 0; i < outPorts.size(); i++) {
            outPorts.get(i).resetBookingChooseStatus();
        }
    }

    @Override
    public void saveBatchShopCarList2SP() {
        for (int i = 0; i < outPorts.size(); i++) {
            // No saving happens here; each listener does its own.
            outPorts.get(i).saveBatchShopCarListData2SP();
        }
    }

    @Override
    public void notifyDataChange(ShopCarDataEntity shopCarDataEntity) {
        for (int i = 0; i < outPorts.size(); i++) {
            // The same entity object goes to every listener.
            outPorts.get(i).notifyDataChange(shopCarDataEntity);
        }
    }

    @Override
    public void changeDateOrDinner(String bookingDate, int applyEndTime) {
        for (int i = 0; i < outPorts.size(); i++) {
            // Both values are passed through untouched.
            outPorts.get(i).changeDateOrDinner(bookingDate,applyEndTime);
        }
    }
}
