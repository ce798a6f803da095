package com.syvotro.android.boot.reserve_order_pager.ui.adapter;

import com.syvotro.android.boot.entity.ViewModel;

/**
 * 订单详情的价格提示
 */

public class DetailMoneyTipViewModel extends ViewModel {
}
