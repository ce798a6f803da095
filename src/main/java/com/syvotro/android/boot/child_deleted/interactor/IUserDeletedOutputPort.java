/*
 * Receives the notification that a user was deleted.
 */
package com.syvotro.android.boot.child_deleted.interactor;

public interface IUserDeletedOutputPort {
    void notifyUserDeleted();
}
