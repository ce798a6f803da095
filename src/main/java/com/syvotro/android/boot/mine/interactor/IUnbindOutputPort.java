/*
 * startRequest comes first, followed by unbindSuccess, or by unbindFailed with the gateway's
 * message.
 */
package com.syvotro.android.boot.mine.interactor;

/**
 * UnbindUseCase invokes every callback here through the UI executor.
 */
public interface IUnbindOutputPort {
    void startRequest();

    void unbindSuccess();

    void unbindFailed(String errorMsg);
}
