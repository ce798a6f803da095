/*
 * Accepts token-invalid reports and registers the listeners they are forwarded to.
 */
package com.syvotro.android.boot.interactor.token_invalid;

public interface UserTokenInvalidInputPort {
    void addOutputPort(UserTokenInvalidOutputPort userTokenInvalidOutputPort);
    void userTokenInvalid(String errorMessage);
}
