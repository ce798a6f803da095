/*
 * Data for one amount row: a label, preformatted value text, the value text size in sp, and
 * whether the row's divider is drawn.
 */
package com.syvotro.android.boot.consume.ui;

import com.syvotro.android.boot.entity.ViewModel;

public class OrderDetailAmountViewModel extends ViewModel {

    public String label;
    public String content;
    public int countSize;
    public boolean showLine;

    public OrderDetailAmountViewModel(String labelName, String content, int countSize, boolean showLine) {
        this.label = labelName;
        this.content = content;
        this.countSize = countSize;
        this.showLine = showLine;
    }
}
