/*
 * Display data for one can-bind row. isSelect is UI-only state set by the list piece, and the
 * other fields come from the presenter.
 */
package com.syvotro.android.boot.child.ui;

import com.syvotro.android.boot.entity.ViewModel;

public class CanBindChildViewModel extends ViewModel {

    public String userName;
    public String school;
    public String className;
    public boolean binded;
    public boolean isSelect;

    public CanBindChildViewModel() {
    }
}
