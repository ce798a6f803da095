/*
 * Empty ViewModel subtype that declares no fields or methods of its own.
 */
package com.syvotro.android.boot.reserve_shop.home_pager.ui.adapter;

import com.syvotro.android.boot.entity.ViewModel;

public class HomeShopViewModel extends ViewModel {

}
