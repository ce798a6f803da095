/*
 * Broadcasts home-screen events to registered IShopHomeOutPort listeners synchronously on the
 * caller's thread, in registration order. It keeps no state beyond the listener list.
 */
package com.syvotro.android.boot.reserve_shop.interactor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ShopHomeUseCase implements IShopHomeInputPort {

    private List<IShopHomeOutPort> outPorts = new CopyOnWriteArrayList<>();

    @Override
    public void addOutPort(IShopHomeOutPort port) {
        outPorts.add(port);
    }

    @Override
    public void removeOutPort(IShopHomeOutPort port) {
        outPorts.remove(port);
    }

    @Override
    public void removeAllOutPort() {
        outPorts.clear();
    }


    @Override
    public void foodListNotifyDataChange() {
        // The indexed loop reads the live list at each step. If a listener removes itself from its
        // callback, the next listener slides into its slot and does not get this event.
        for (int i = 0; i < outPorts.size(); i++) {
            outPorts.get(i).foodListNotifyDataSetChange();
        }
    }

    @Override
    public void refreshCanBookingStatus(boolean businessB, String startBookingTime, String endBookingTime) {
        for (int i = 0; i < outPorts.size(); i++) {
            outPorts.get(i).setCanBookingStatus(businessB, startBookingTime, endBookingTime);
        }
    }

    @Override
    public void saveShopCarList2SP() {
        for (int i = 0; i < outPorts.size(); i++) {
            outPorts.get(i).saveShopCarListData2SP();
        }
    }
}
