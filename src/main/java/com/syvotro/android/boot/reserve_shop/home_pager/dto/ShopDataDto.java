/*
 * Public-field holder for one shop as received from the server. ShopListEntity copies part of it
 * into a ShopDataEntity, including the id, name, sales volume, picture, directory, scene, pack
 * fee, several enable flags, dinner types and reservation days.
 */
package com.syvotro.android.boot.reserve_shop.home_pager.dto;

import com.syvotro.android.boot.entity.ViewModel;
import com.syvotro.android.boot.reserve_shop.dto.BookingTypeDto;

import java.util.List;

public class ShopDataDto extends ViewModel {
    public int advanceReserveDays;
    public boolean reverseEnable;
    public boolean forhearEnable;
    /**
     * Prefix that ShopListEntity joins in front of picUrl to build the full picture address.
     */
    public String directory;
    public int packFee;
    public int saleVolume;
    public int shopId;
    public String picUrl;
    /**
     * ShopListEntity marks a shop as a team shop only when this is exactly "4".
     */
    public String shopScene;
    public String shopName;
    public boolean packEnable;
    public boolean adminReverseOpen;
    public Object shopType;
    public String shopCode;
    public boolean shopStatus;
    public boolean platformReverseEnable;
    public String shopAddress;
    public boolean sideboardEnable;
    public boolean takeoutEnable;
    public int takeoutFee;

    /**
     * Each entry is converted to a BookingTypeEntity when ShopListEntity is built.
     */
    public List<BookingTypeDto> dinnerTypeVoList;
    public int sideboardFee;
    public boolean retailEnable;

}
