/*
 * A ViewModel subtype with no data; only its type identifies the row.
 */
package com.syvotro.android.boot.reserve_order_pager.ui.adapter;

import com.syvotro.android.boot.entity.ViewModel;

public class EmptyBigLineViewModel extends ViewModel {
    public EmptyBigLineViewModel() {
    }
}
