/*
 * Callbacks for the child-list load: start, then the list of ChildInfo or an error message.
 */
package com.syvotro.android.boot.child.interactor;

import com.syvotro.android.boot.child.entity.ChildInfo;

import java.util.List;

public interface IChildListOutputPort {
    void startRequest();
    void getChildListSuccess(List<ChildInfo> list);
    void getChildListFailed(String errMsg);
}
