/*
 * Callbacks the child-list presenter drives: request progress, rows to show, raw entities, and
 * switching the confirm button between enabled and disabled.
 */
package com.syvotro.android.boot.child.ui;

import com.syvotro.android.boot.child.entity.ChildInfo;

import java.util.List;

public interface IChildListView {
    void startRequestChildList();

    void endRequestChildList();

    void showChildListViewModel(List<ChildListViewModel> list);

    void showChildList(List<ChildInfo> infos);

    void enableSureButton();

    void disableSureButton();
}
