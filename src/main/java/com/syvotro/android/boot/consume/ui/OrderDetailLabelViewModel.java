/*
 * Carries the text of one section title row in the order detail list.
 */
package com.syvotro.android.boot.consume.ui;

import com.syvotro.android.boot.entity.ViewModel;

public class OrderDetailLabelViewModel extends ViewModel {
    public String label;

    public OrderDetailLabelViewModel(String label) {
        this.label = label;
    }
}
