/*
 * Contract for storing a food list with a reservation time under an order code, reading it back,
 * deleting one order's entry, and clearing all entries.
 */
package com.syvotro.android.boot.reserve_shop.batch.sp;

import com.syvotro.android.boot.reserve_shop.entity.ZysFoodVoListEntity;

import java.util.List;

public interface ISaveBatchShopCarList
{
    public void saveBatchShopCarList(String orderCode,long reserveTime, List<ZysFoodVoListEntity> list);
    
    public List<ZysFoodVoListEntity> getBatchShopCarList(String orderCode);
    
    public void deleteBatchShopCarList(String orderCode);
    
    public void clear();
}
