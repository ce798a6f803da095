/*
 * Shop-level settings kept on a ViewModel subclass: name and picture, packing and sideboard
 * support with the packing fee, the number of selectable booking days, the reserve mode, and the
 * dinner slots as BookingTypeEntity items.
 */
package com.syvotro.android.boot.reserve_shop.entity;

import com.syvotro.android.boot.entity.ViewModel;

import java.util.List;

public class ShopDataEntity extends ViewModel {
    public String shopName;
    public boolean forhearEnable;
    public boolean packEnable; //是否支持打包
    public String shopScene;
    public int saleVolume;
    public String picUrl;
    public int shopId;
    public int advanceReserveDays; //预定选择日期的天数
    public ReverseMode reverseMode;
    public String directory;
    public boolean isTeam;
    public int packFee;
    public boolean sideboardEnable; //是否支持餐边柜
    public boolean reverseEnable;
    public List<BookingTypeEntity> dinnerTypeVoList;
}
