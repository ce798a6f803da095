/*
 * Builds the app's shop list from either a shop-list reply or a search reply. Both constructors
 * run the same per-shop mapping: copy the fields, join directory and picture name into one
 * address, and convert each dinner type DTO into a BookingTypeEntity. The mapping also flags a
 * shop as a team shop when its scene is "4", which sets reverseMode to TEAM, or NONE otherwise.
 * navigatepageNums starts empty, and neither constructor fills it.
 */
package com.syvotro.android.boot.reserve_shop.home_pager.entity;

import android.text.TextUtils;

import com.syvotro.android.boot.reserve_shop.dto.BookingTypeDto;
import com.syvotro.android.boot.reserve_shop.entity.BookingTypeEntity;
import com.syvotro.android.boot.reserve_shop.entity.ReverseMode;
import com.syvotro.android.boot.reserve_shop.entity.ShopDataEntity;
import com.syvotro.android.boot.reserve_shop.home_pager.dto.ShopDataDto;
import com.syvotro.android.boot.reserve_shop.home_pager.dto.ShopListDto;
import com.syvotro.android.boot.reserve_shop.search_pager.dto.SearchContentDto;
import com.syvotro.android.boot.reserve_shop.search_pager.dto.SearchListDto;

import java.util.ArrayList;
import java.util.List;

public class ShopListEntity {
    /**
     * One entry per source item, kept in the source's order.
     */
    public List<ShopDataEntity> list = new ArrayList<>();
    public List<Integer> navigatepageNums = new ArrayList<>();

    public ShopListEntity(ShopListDto shopListDto) {
        for (ShopDataDto shopDataDto: shopListDto.list){
            ShopDataEntity shopDataEntity = new ShopDataEntity();
            shopDataEntity.shopId = shopDataDto.shopId;
            shopDataEntity.shopName = shopDataDto.shopName;
            shopDataEntity.saleVolume = shopDataDto.saleVolume;
            // The full picture URL, prefixed once here (the adapter and the order pages load it as is).
            shopDataEntity.picUrl = TextUtils.isEmpty(shopDataDto.picUrl) ? shopDataDto.picUrl : shopDataDto.directory + shopDataDto.picUrl;
            shopDataEntity.directory = shopDataDto.directory;
            shopDataEntity.shopScene = shopDataDto.shopScene;
            shopDataEntity.reverseEnable = shopDataDto.reverseEnable;
            shopDataEntity.packFee = shopDataDto.packFee;
            shopDataEntity.forhearEnable = shopDataDto.forhearEnable;
            shopDataEntity.packEnable = shopDataDto.packEnable;
            // A fresh list per shop, so no two entries share their dinner types.
            shopDataEntity.dinnerTypeVoList = new ArrayList<>();
            for (BookingTypeDto bookingTypeDto : shopDataDto.dinnerTypeVoList) {
                BookingTypeEntity entity = new BookingTypeEntity(bookingTypeDto);
                shopDataEntity.dinnerTypeVoList.add(entity);
            }
            shopDataEntity.sideboardEnable = shopDataDto.sideboardEnable;
            // "4".equals is null-safe: a null or empty scene gives false, and only the exact text
            // "4" gives true.
            shopDataEntity.isTeam = "4".equals(shopDataDto.shopScene);
            // Derived only from isTeam, so this mapping assigns nothing but TEAM or NONE.
            shopDataEntity.reverseMode = shopDataEntity.isTeam ? ReverseMode.TEAM : ReverseMode.NONE;
            shopDataEntity.advanceReserveDays = shopDataDto.advanceReserveDays;
            list.add(shopDataEntity);
        }
    }


    /**
     * Unlike the first constructor, this one sets neither forhearEnable nor packEnable. It reads
     * shopScene, dinnerTypeVoList and advanceReserveDays as fields rather than through getters.
     */
    public ShopListEntity(SearchListDto searchListResponse) {
        for (SearchContentDto searchContentDto: searchListResponse.getList()){
            ShopDataEntity shopDataEntity = new ShopDataEntity();
            shopDataEntity.shopId = searchContentDto.getShopId();
            shopDataEntity.shopName = searchContentDto.getShopName();
            shopDataEntity.saleVolume = searchContentDto.getSaleVolume();
            // For example, directory "img/" and picUrl "a.png" give "img/a.png"; a null or empty
            // picUrl is kept as it is, without the directory.
            shopDataEntity.picUrl = TextUtils.isEmpty(searchContentDto.getPicUrl()) ? searchContentDto.getPicUrl() : searchContentDto.getDirectory() + searchContentDto.getPicUrl();
            shopDataEntity.directory = searchContentDto.getDirectory();
            shopDataEntity.reverseEnable = searchContentDto.isReverseEnable();
            shopDataEntity.packFee = searchContentDto.getPackFee();
            shopDataEntity.sideboardEnable = searchContentDto.isSideboardEnable();
            shopDataEntity.dinnerTypeVoList = new ArrayList<>();
            shopDataEntity.shopScene = searchContentDto.shopScene;
            for (BookingTypeDto bookingTypeDto : searchContentDto.dinnerTypeVoList) {
                BookingTypeEntity entity = new BookingTypeEntity(bookingTypeDto);
                shopDataEntity.dinnerTypeVoList.add(entity);
            }
            // Same outcome as the list constructor: null or "" gives false, "4" gives true, and
            // any other scene gives false.
            shopDataEntity.isTeam = TextUtils.isEmpty(searchContentDto.shopScene) ? false : searchContentDto.shopScene.equals("4");
            shopDataEntity.reverseMode = shopDataEntity.isTeam ? ReverseMode.TEAM : ReverseMode.NONE;
            // Copied as is, with no range check, like the list path.
            shopDataEntity.advanceReserveDays = searchContentDto.advanceReserveDays;
            list.add(shopDataEntity);
        }
    }
}
