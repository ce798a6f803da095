/*
 * Receives the message when a user token is reported invalid.
 */
package com.syvotro.android.boot.interactor.token_invalid;

public interface UserTokenInvalidOutputPort {
    void userTokenInvalid(String str);
}
