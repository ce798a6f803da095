/*
 * Holds the display-ready strings and resource ids for one order row; the presenter fills them and
 * the adapter copies them into the row views.
 */
package com.syvotro.android.boot.consume.ui;

import com.syvotro.android.boot.entity.ViewModel;

public class ConsumeListViewModel extends ViewModel {
    public String date;
    public String shopName;
    public String dinnerType;
    public int dinnerTypeBgDrawable;
    public String orderAmount;
    public String orderStatus;
    public String foods;
    public int orderStatusColor;
    public String shopIconPath;
    public String dinnerTypeTxtColor;
}
