/*
 * Keeps one mutable cart state and pushes it to registered listeners whenever the cart's food list
 * changes. Each listener gets the current state when it registers. On every notification, all
 * listeners receive the same ShopCarDataEntity reference, not a copy. Adding, removing, pruning
 * and clearing food always notify. The order amount, booking date and booking type setters never
 * notify, and updateShopInfo notifies only when autoChange is true.
 */
package com.syvotro.android.boot.reserve_shop.interactor;

import com.syvotro.android.boot.reserve_shop.entity.ShopCarDataEntity;
import com.syvotro.android.boot.reserve_shop.entity.ZysFoodVoListEntity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ShopCarDataUseCase implements IShopCarDataInputPort {

    /**
     * The copy-on-write list lets a listener be added or removed from inside a callback without a
     * ConcurrentModificationException.
     */
    private final List<IShopCarDataOutputPort> outputPorts = new CopyOnWriteArrayList<>();
    /**
     * This is the single state object for the whole cart. Getters return its fields directly, and
     * getShopCarList hands out the live list, so edits made through that list are not announced
     * until a notifying method runs.
     */
    private ShopCarDataEntity shopCarDataEntity = new ShopCarDataEntity();


    @Override
    public void addShopCarOutputPort(IShopCarDataOutputPort outputPort) {
        outputPorts.add(outputPort);
        // A new listener is fed the current state at once instead of waiting for the next change.
        outputPort.changeShopCarData(shopCarDataEntity);
    }

    @Override
    public void removeShopCarOutputPort(IShopCarDataOutputPort outputPort) {
        if (outputPorts.contains(outputPort)) {
            outputPorts.remove(outputPort);
        }
    }

    @Override
    public void removeAllShopCarOutputPort() {
        outputPorts.clear();
    }

    @Override
    public void addFood(ZysFoodVoListEntity foodVoListEntity) {
        // An entry counts as already present only when food id, first spec id and food type id all
        // match and the incoming item is not a package, so package items are always appended. For
        // example, adding food 5, spec 2, type 1 to a cart that already holds that trio leaves the
        // list unchanged. The incoming item and every cart entry need at least one spec, or get(0)
        // throws.
        boolean has = false;
        for (int i = 0; i < shopCarDataEntity.dataList.size(); i++) {
            if(foodVoListEntity.foodId == shopCarDataEntity.dataList.get(i).foodId && foodVoListEntity.specList.get(0).specId == shopCarDataEntity.dataList.get(i).specList.get(0).specId && foodVoListEntity.foodTypeId == shopCarDataEntity.dataList.get(i).foodTypeId && !foodVoListEntity.isPackageEnable()){
                has = true;
            }
        }
        if(!has){
            shopCarDataEntity.dataList.add(foodVoListEntity);
        }
        // Listeners are notified whether or not the item was appended.
        notifyOutputPorts();
    }

    @Override
    public void removeFood(ZysFoodVoListEntity foodVoListEntity) {
        // Removal matches through the entity's equals. If nothing matches, the list stays
        // unchanged but listeners are still notified.
        shopCarDataEntity.dataList.remove(foodVoListEntity);
        notifyOutputPorts();
    }

    @Override
    public void updateFoodList() {
        // The loop walks backwards so removing index i does not shift entries not yet visited.
        // With counts [0, 2, 0], it drops index 2, keeps index 1 and drops index 0, leaving one
        // entry.
        for (int i = shopCarDataEntity.dataList.size() - 1; i >= 0; i--) {
            ZysFoodVoListEntity foodVoListEntity = shopCarDataEntity.dataList.get(i);
            if (foodVoListEntity.getNum() == 0) {
                shopCarDataEntity.dataList.remove(i);
            }
        }
        notifyOutputPorts();
    }

    @Override
    public void removeAllFood() {
        for (ZysFoodVoListEntity dataEntity : shopCarDataEntity.dataList) {
            // The first spec's count is zeroed before clearing, so any other holder of these same
            // objects sees zero.
            dataEntity.specList.get(0).num = 0;
        }
        shopCarDataEntity.dataList.clear();
        notifyOutputPorts();
    }

    @Override
    public void updateOrderAmount(double orderAmount) {
        shopCarDataEntity.order_amount = orderAmount;
    }

    @Override
    public double getOrderAmount() {
        return shopCarDataEntity.order_amount;
    }

    @Override
    public void updateBookingDate(String date) {
        shopCarDataEntity.bookingDate = date;
    }

    @Override
    public String getBookingDate() {
        return shopCarDataEntity.bookingDate;
    }

    @Override
    public void updateBookingType(String type) {
        shopCarDataEntity.bookingType = type;
    }

    @Override
    public String getBookingType() {
        return shopCarDataEntity.bookingType;
    }

    @Override
    public void updateShopInfo(int shopId, int startBookingTime, int endBookingTime,
                               String startBookingTimeFormat,
                               String endBookingTimeFormat,
                               int packFee,int dinnerTypeId,String dinnerTypeName,double dinnerMoney, boolean autoChange) {
        shopCarDataEntity.startBookingTimeFormat = startBookingTimeFormat;
        shopCarDataEntity.endBookingTimeFormat = endBookingTimeFormat;
        shopCarDataEntity.packFee = packFee;
        shopCarDataEntity.startBooingTime = startBookingTime;
        shopCarDataEntity.endBookingTime = endBookingTime;
        shopCarDataEntity.shopId =shopId;
        shopCarDataEntity.dinnerTypeId = dinnerTypeId;
        shopCarDataEntity.dinnerTypeName = dinnerTypeName;
        shopCarDataEntity.dinnerMomey = dinnerMoney;
        // The shop fields are always stored, but listeners hear of them only when autoChange is
        // true.
        if(autoChange){
            notifyOutputPorts();
        }
    }

    @Override
    public String getStartBookingTimeFormat() {
        return shopCarDataEntity.startBookingTimeFormat;
    }

    @Override
    public String getEndBooingTimeFormat() {
        return shopCarDataEntity.endBookingTimeFormat;
    }

    @Override
    public int getStartBookingTime() {
        return shopCarDataEntity.startBooingTime;
    }

    @Override
    public int getEndBooingTime() {
        return shopCarDataEntity.endBookingTime;
    }

    @Override
    public int getPackFee() {
        return shopCarDataEntity.packFee;
    }

    @Override
    public int getShopId() {
        return shopCarDataEntity.shopId;
    }

    @Override
    public int getDinnerTypeId() {
        return shopCarDataEntity.dinnerTypeId;
    }

    @Override
    public String getDinnerTypeName() {
        return shopCarDataEntity.dinnerTypeName;
    }

    @Override
    public List<ZysFoodVoListEntity> getShopCarList() {
        return shopCarDataEntity.dataList;
    }

    @Override
    public double getDinnerMoney() {
        return shopCarDataEntity.dinnerMomey;
    }

    private void notifyOutputPorts() {
        // Walking in reverse means a listener that unregisters itself from its callback neither
        // skips another listener nor pushes the index out of range.
        for (int i = outputPorts.size() - 1; i >= 0; i--) {
            IShopCarDataOutputPort outputPort = outputPorts.get(i);
            outputPort.changeShopCarData(shopCarDataEntity);
        }
    }

}
