/*
 * Wraps the ordered items for the order-detail food-list row; OrderDetailAdapter recognises it by
 * class and builds one row per entry of orderResult1.
 */
package com.syvotro.android.boot.reserve_order_pager.ui.adapter;

import com.syvotro.android.boot.entity.ViewModel;
import com.syvotro.android.boot.reserve_order_pager.entity.ZysOrderDetailListEntity;

import java.util.ArrayList;
import java.util.List;

/*
    订单菜品列表ViewModel
 */
public class OrderFoodListViewModel extends ViewModel {

    public String foodName;

    public String foodCount;

    public String foodPrice;

    public boolean showHeader = false;

    public boolean isFoods = false;

    public String foodDetailName = "";

    public List<String> orderCombo = new ArrayList<>();

    public List<String> orderComboDetails = new ArrayList<>();

    /**
     * This is the only field the adapter's food-list bind reads. It starts empty, so a model built
     * with a boolean-only constructor binds with no rows.
     */
    public List<ZysOrderDetailListEntity> orderResult1 = new ArrayList<>();

    /**
     * Keeps the caller's list reference instead of copying it, so later changes to that list show
     * on the next bind.
     */
    public OrderFoodListViewModel(List<ZysOrderDetailListEntity> orderResult1Moudle) {

        this.orderResult1 = orderResult1Moudle;

    }

    public OrderFoodListViewModel(List<ZysOrderDetailListEntity> orderResult1Moudle,List<String> combodetails,List<String> combo) {

        this.orderResult1 = orderResult1Moudle;
        this.orderComboDetails =combodetails;
        this.orderCombo = combo;
    }

    public OrderFoodListViewModel(boolean isFoods) {

        this.isFoods = isFoods;
    }

    public OrderFoodListViewModel(boolean showHeader, boolean isFoods) {

        this.showHeader = showHeader;

        this.isFoods = isFoods;
    }

}
