/*
 * Callbacks for loading bindable children: progress, the rows, an empty result, or a failure
 * message.
 */
package com.syvotro.android.boot.child.ui;

import java.util.List;

public interface ICanBindChildView {
    void startRequest();

    void endRequest();

    void showCanBindChild(List<CanBindChildViewModel> data);

    void canBindChildIsEmpty();

    void getCanBindChildFailed(String errMsg);
}
