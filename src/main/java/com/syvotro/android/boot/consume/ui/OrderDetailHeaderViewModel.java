/*
 * Header row data: the icon path, the shop name, the time text to show and an optional dinner type
 * name.
 */
package com.syvotro.android.boot.consume.ui;

import com.syvotro.android.boot.entity.ViewModel;

public class OrderDetailHeaderViewModel extends ViewModel {
    public String shopIconPath;
    public String shopName;
    public String orderTime;
    public String dinnerType;

    /**
     * Shared styling source. Its drawable and color string are read only when dinnerType is
     * non-empty.
     */
    public ConsumeListViewModel viewModel;

    public OrderDetailHeaderViewModel(String shopIconPath, String shopName, String orderTime, String dinnerType, ConsumeListViewModel viewModel) {
        this.shopIconPath = shopIconPath;
        this.shopName = shopName;
        this.orderTime = orderTime;
        this.dinnerType = dinnerType;
        this.viewModel = viewModel;
    }
}
