/*
 * Receives the update check's start and its outcome: success with the entity, or failure.
 */
package com.syvotro.android.boot.checkUpdate.interactor;

import com.syvotro.android.boot.checkUpdate.entity.CheckUpdateEntity;

public interface CheckUpdateOutputPort {
    void startCheckUpdate();

    void checkUpdateSuccess(CheckUpdateEntity entity);

    void checkUpdateFailed();
}
