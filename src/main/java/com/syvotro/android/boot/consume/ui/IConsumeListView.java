/*
 * Callbacks the order list presenter uses to drive the screen: loading state, replacing or
 * appending rows, errors and the end of the list.
 */
package com.syvotro.android.boot.consume.ui;

import com.syvotro.android.boot.entity.ViewModel;

import java.util.List;

public interface IConsumeListView {
    void startRequest();

    void endRequest();

    void showList(List<ViewModel> models);

    void addList(List<ViewModel> models);

    void getCounsumeListFailed(String errMsg);

    void isLastPage();
}
