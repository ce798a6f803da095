/*
 * Callbacks for the bindable-children lookup; the failure text may come from a response or from a
 * caught exception's message.
 */
package com.syvotro.android.boot.child.interactor;

import com.syvotro.android.boot.child.entity.CanBindChildEntity;

import java.util.List;

public interface ICanBindChildListOutputPort {
    void startRequest();
    void getCanBindChildSuccess(List<CanBindChildEntity> list);
    void getCanBindChildFailed(String errMsg);
}
