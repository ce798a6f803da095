package com.syvotro.android.boot.reserve_shop.sp;

import com.syvotro.android.boot.reserve_shop.entity.ZysFoodVoListEntity;

import java.util.List;

/**
 * 保存商品列表信息
 */
public interface ISaveShopCarList {

    /**
     * 保存购物车信息
     *
     * @param mealDeviceNumber 餐台编号
     * @param time             存储时间点
     * @param foods            当前购物车中的商品信息
     */
    void saveShopCarList(String mealDeviceNumber, long time, List<ZysFoodVoListEntity> foods);


    /**
     * 获取购物车信息
     *
     * @param mealDeviceNumber 餐台编号
     * @return 购物车信息实体
     */
    List<ZysFoodVoListEntity> getShopCarList(String mealDeviceNumber);


    /**
     * 删除购物车列表
     *
     * @param mealDeviceNumber 餐台编号
     */
    void deleteShopCarList(String mealDeviceNumber);

    /**
     * 更新购物车列表
     *
     * @param mealDeviceNumber 餐台编号
     */
    void updateShopCarList(String mealDeviceNumber);
}
