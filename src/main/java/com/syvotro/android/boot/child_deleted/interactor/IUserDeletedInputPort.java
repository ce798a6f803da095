/*
 * Lets listeners register and unregister for user-deleted events, and broadcasts one.
 */
package com.syvotro.android.boot.child_deleted.interactor;

public interface IUserDeletedInputPort {
    void addOutput(IUserDeletedOutputPort outputPort);

    void removeOutput(IUserDeletedOutputPort outputPort);

    void notifyUserDeleted();
}
