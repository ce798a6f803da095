/*
 * Keeps one batch-order cart (a ShopCarDataEntity) and pushes it to registered
 * IBatchShopCarDataOutputPort listeners. The food methods change dataList and then call
 * notifyOutputPorts, which hands every listener the same held entity. The setters for amount,
 * date, booking type, shop info and the change-dinner flag only write fields and notify nobody.
 * The getters return live state, including the list itself, so anything a caller changes through
 * them skips notification.
 */
package com.syvotro.android.boot.reserve_shop.batch.interactor;

import com.syvotro.android.boot.reserve_shop.entity.ShopCarDataEntity;
import com.syvotro.android.boot.reserve_shop.entity.ZysFoodVoListEntity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BatchShopCarDataUseCase implements IBatchShopCarDataInputPort{

    /**
     * Listener list, safe to change from other threads; both notify loops walk it by index from
     * the last-registered port to the first.
     */
    private final List<IBatchShopCarDataOutputPort> outputPorts = new CopyOnWriteArrayList<IBatchShopCarDataOutputPort>();

    /**
     * Created once in the constructor and never reassigned, so every reference handed to listeners
     * or getter callers stays the current cart.
     */
    private ShopCarDataEntity shopCarDataEntity;
    /**
     * Only stored and returned; nothing in this class changes its behaviour on it.
     */
    private boolean isChangeDinner;

    public BatchShopCarDataUseCase(){
        shopCarDataEntity = new ShopCarDataEntity();
        isChangeDinner = false;
    }

    @Override
    public void addShopCarOutputPort(IBatchShopCarDataOutputPort outputPort) {
        outputPorts.add(outputPort);
    }

    @Override
    public void removeShopCarOutputPort(IBatchShopCarDataOutputPort outputPort) {
        // An unregistered port is ignored.
        if (outputPorts.contains(outputPort)) {
            outputPorts.remove(outputPort);
        }
    }

    @Override
    public void removeAllShopCarOutputPort() {
        outputPorts.clear();
    }

    @Override
    public void addFood(ZysFoodVoListEntity entity) {
        // Set once any cart entry matches, and the scan still runs to the end of the list.
        boolean hasData = false;
        for (int i = 0; i<shopCarDataEntity.dataList.size(); i++){
            // Two entries match when foodId, the first spec's specId and foodTypeId are all equal
            // and the incoming entity is not a package. A package entity is therefore always
            // appended, even beside an identical one. Both spec lists must be non-empty, since
            // get(0) on an empty one throws. For example, with foodId 5, spec 2, type 1 already in
            // the cart, adding the same non-package combination leaves the list unchanged.
            if(entity.foodId == shopCarDataEntity.dataList.get(i).foodId && entity.specList.get(0).specId == shopCarDataEntity.dataList.get(i).specList.get(0).specId
                    && entity.foodTypeId == shopCarDataEntity.dataList.get(i).foodTypeId && !entity.isPackageEnable()){
                hasData = true;
            }
        }
        //如果有相同的就不再加入
        if(!hasData){
            shopCarDataEntity.dataList.add(entity);
        }
        // Listeners are told even when the entity was a duplicate and nothing changed.
        notifyOutputPorts();
    }

    @Override
    public void addFoodList(List<ZysFoodVoListEntity> foods) {
        // Same duplicate rule as addFood. Each accepted item is in dataList before the next is
        // checked, so repeats inside the incoming list are also dropped.
        for(ZysFoodVoListEntity entity: foods){
            boolean hasData = false;
            for (int i = 0; i<shopCarDataEntity.dataList.size(); i++){
                if(entity.foodId == shopCarDataEntity.dataList.get(i).foodId && entity.specList.get(0).specId == shopCarDataEntity.dataList.get(i).specList.get(0).specId
                        && entity.foodTypeId == shopCarDataEntity.dataList.get(i).foodTypeId && !entity.isPackageEnable()){
                    hasData = true;
                }
            }
            //如果有相同的就不再加入
            if(!hasData){
                shopCarDataEntity.dataList.add(entity);
            }
        }
        // One notification for the whole batch, not one per item.
        notifyOutputPorts();
    }

    @Override
    public void removeFood(ZysFoodVoListEntity entity) {
        // List.remove(Object) matches by equals and drops only the first match; listeners are
        // notified even if nothing was removed.
        shopCarDataEntity.dataList.remove(entity);
        notifyOutputPorts();
    }

    @Override
    public void updateFoodList() {
        // Goes backwards so removing index i never shifts an entry not yet visited: [a(0), b(2),
        // c(0)] loses c at i=2, keeps b, loses a at i=0, leaving [b].
        for(int i = shopCarDataEntity.dataList.size() -1 ; i>=0 ; i--){
            ZysFoodVoListEntity entity = shopCarDataEntity.dataList.get(i);
            if(entity.getNum() == 0){
                shopCarDataEntity.dataList.remove(i);
            }
        }
        notifyOutputPorts();
    }

    @Override
    public void removeAllFood() {
        //先将菜品数量改为0，再清空菜品列表
        for(ZysFoodVoListEntity listEntity : shopCarDataEntity.dataList){
            // The entity objects may still be held elsewhere. Zeroing the first spec's count first
            // means those holders see 0 after the list drops its references.
            listEntity.specList.get(0).num = 0d;
        }
        shopCarDataEntity.dataList.clear();
        notifyOutputPorts();
    }

    @Override
    public void isChangeDinner(boolean isChange) {
        // Stored without notifying listeners.
        isChangeDinner = isChange;
    }

    @Override
    public boolean getIsChangeDinner() {
        return isChangeDinner;
    }


    @Override
    public void updateOrderAmount(double orderAmount) {
        // No notification; listeners see the new amount only on the next food change.
        shopCarDataEntity.order_amount = orderAmount;
    }

    @Override
    public ShopCarDataEntity getShopCarDataEntity() {
        // The live entity, not a copy.
        return shopCarDataEntity;
    }

    @Override
    public double getOrderAmount() {
        return shopCarDataEntity.order_amount;
    }

    @Override
    public void updateBookingDate(String bookingDate) {
        shopCarDataEntity.bookingDate = bookingDate;
    }

    @Override
    public String getBookingDate() {
        return shopCarDataEntity.bookingDate;
    }

    @Override
    public void updateBookingType(String bookingType) {
        shopCarDataEntity.bookingType = bookingType;
    }

    @Override
    public String getBookingType() {
        return shopCarDataEntity.bookingType;
    }

    @Override
    public void updateShopInfo(int shopId, int bookingStartTime, int bookingEndTime, String formatStartBookingTime, String formatEndBookingTime, int packFee, int dinnerTypeId, String dinnerTypeName) {
        shopCarDataEntity.startBookingTimeFormat = formatStartBookingTime;
        shopCarDataEntity.endBookingTimeFormat = formatEndBookingTime;
        shopCarDataEntity.packFee = packFee;
        shopCarDataEntity.startBooingTime = bookingStartTime;
        shopCarDataEntity.endBookingTime = bookingEndTime;
        shopCarDataEntity.shopId = shopId;
        shopCarDataEntity.dinnerTypeId = dinnerTypeId;
        shopCarDataEntity.dinnerTypeName = dinnerTypeName;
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
        // The live list; adding or removing through it bypasses duplicate checks and notification.
        return shopCarDataEntity.dataList;
    }


    @Override
    public void notifyShopCarDataEntity(ShopCarDataEntity shopCarDataEntity) {
        // Broadcasts the entity the caller passes in, which may not be the held cart; the held
        // state is not changed.
        for(int i = outputPorts.size() - 1 ; i  >= 0  ; i -- ){
            IBatchShopCarDataOutputPort outputPort = outputPorts.get(i);
            outputPort.changeBatchShopCarData(shopCarDataEntity);
        }
    }

    /**
     * 通知 所有注册outputPort的地方更新数据
     */
    private void notifyOutputPorts() {
        // Every listener gets the same held object, so a listener that keeps it sees later changes
        // without being told.
        for(int i = outputPorts.size() - 1 ; i  >= 0  ; i -- ){
            IBatchShopCarDataOutputPort outputPort = outputPorts.get(i);
            outputPort.changeBatchShopCarData(shopCarDataEntity);
        }
    }

}
