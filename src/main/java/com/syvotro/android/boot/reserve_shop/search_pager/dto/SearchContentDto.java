/*
 * Plain data holder for one shop returned by search. Private fields sit behind getters and
 * setters, and three public fields have no accessors. It holds no logic: each method reads or
 * writes exactly one field.
 */
package com.syvotro.android.boot.reserve_shop.search_pager.dto;

import com.syvotro.android.boot.reserve_shop.dto.BookingTypeDto;

import java.util.List;

public class SearchContentDto{

    /**
     * Primitive int, so an unset id reads as 0.
     */
    private int shopId;
    /**
     * Declared as Object, so callers must check or cast whatever value was stored before using it.
     */
    private Object shopType;
    /**
     * Primitive booleans default to false, so an unset flag cannot be told apart from an explicit
     * false.
     */
    private boolean retailEnable;
    private String shopAddress;
    private String shopCode;
    private boolean shopStatus;
    private String shopName;
    private int saleVolume;
    private boolean forhearEnable;
    private boolean packEnable;
    private boolean takeoutEnable;
    private boolean sideboardEnable;
    /**
     * The fees are plain ints; the class states no unit and does no conversion.
     */
    private int packFee;
    private int takeoutFee;
    private int sideboardFee;
    private String directory;
    private String picUrl;
    /**
     * The three booking flags are stored independently. Nothing here combines them, so callers
     * decide how they interact.
     */
    private boolean reverseEnable; //是否加入预约功能
    private boolean platformReverseEnable; //平台配置预约功能是否开启 （超管后台配置）
    private boolean adminReverseOpen; //后台配置预约功能是否开启
    /**
     * Unlike the rest, these public fields are read and written directly, and dinnerTypeVoList
     * stays null until assigned.
     */
    public List<BookingTypeDto> dinnerTypeVoList; // 预约信息 类型
    public String shopScene;//场景
    /**
     * Defaults to 0 when not set; no range is enforced here.
     */
    public int advanceReserveDays;


    public int getShopId() {
        return shopId;
    }

    /**
     * Setters do no validation; any value is stored as given.
     */
    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public Object getShopType() {
        return shopType;
    }

    public void setShopType(Object shopType) {
        this.shopType = shopType;
    }

    /**
     * Uses the get prefix rather than is. JavaBeans introspection accepts both for a boolean, so
     * the property name stays retailEnable.
     */
    public boolean getRetailEnable() {
        return retailEnable;
    }

    public void setRetailEnable(boolean retailEnable) {
        this.retailEnable = retailEnable;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public boolean isShopStatus() {
        return shopStatus;
    }

    public void setShopStatus(boolean shopStatus) {
        this.shopStatus = shopStatus;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public int getSaleVolume() {
        return saleVolume;
    }

    public void setSaleVolume(int saleVolume) {
        this.saleVolume = saleVolume;
    }

    public boolean isForhearEnable() {
        return forhearEnable;
    }

    public void setForhearEnable(boolean forhearEnable) {
        this.forhearEnable = forhearEnable;
    }

    public boolean isPackEnable() {
        return packEnable;
    }

    public void setPackEnable(boolean packEnable) {
        this.packEnable = packEnable;
    }

    public boolean isTakeoutEnable() {
        return takeoutEnable;
    }

    public void setTakeoutEnable(boolean takeoutEnable) {
        this.takeoutEnable = takeoutEnable;
    }

    public boolean isSideboardEnable() {
        return sideboardEnable;
    }

    public void setSideboardEnable(boolean sideboardEnable) {
        this.sideboardEnable = sideboardEnable;
    }

    public int getPackFee() {
        return packFee;
    }

    public void setPackFee(int packFee) {
        this.packFee = packFee;
    }

    public int getTakeoutFee() {
        return takeoutFee;
    }

    public void setTakeoutFee(int takeoutFee) {
        this.takeoutFee = takeoutFee;
    }

    public int getSideboardFee() {
        return sideboardFee;
    }

    public void setSideboardFee(int sideboardFee) {
        this.sideboardFee = sideboardFee;
    }

    public String getDirectory() {
        return directory;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    /**
     * The picture address is kept as a raw string with no format check.
     */
    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public boolean isReverseEnable() {
        return reverseEnable;
    }

    public void setReverseEnable(boolean reverseEnable) {
        this.reverseEnable = reverseEnable;
    }

    public boolean isPlatformReverseEnable() {
        return platformReverseEnable;
    }

    public void setPlatformReverseEnable(boolean platformReverseEnable) {
        this.platformReverseEnable = platformReverseEnable;
    }

    public boolean isAdminReverseOpen() {
        return adminReverseOpen;
    }

    public void setAdminReverseOpen(boolean adminReverseOpen) {
        this.adminReverseOpen = adminReverseOpen;
    }
}
