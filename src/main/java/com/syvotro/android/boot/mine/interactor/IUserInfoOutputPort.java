/*
 * Receives the loaded UserInfoEntity, or the failure message from the gateway.
 */
package com.syvotro.android.boot.mine.interactor;

import com.syvotro.android.boot.mine.entity.UserInfoEntity;

public interface IUserInfoOutputPort {
    void getUserInfoSuccess(UserInfoEntity response);

    void getUserInfoFailed(String errorMsg);
}
