package com.syvotro.android.boot.reserve_shop.home_pager.interactor;

/**
 * Starts a shop list query. The outcome arrives later through ShopListOutputPort.
 */
public interface ShopListInputPort {
    /**
     * @param shopName        商家名称
     * @param supplierId      供应商id
     * @param sortType        排序类型
     * @param start        开始页数
     * @param limit        返回数
     */
    void toShopList(String shopName, String supplierId,String sortType,String start,String limit);
}
