/*
 * Fetches the newest version; callers must check the result for null.
 */
package com.syvotro.android.boot.checkUpdate.gateway;

import com.syvotro.android.boot.checkUpdate.entity.CheckUpdateEntity;

public interface CheckUpdateGateway {
    /**
     * The newest version, or null on failure.
     */
    CheckUpdateEntity toStartCheckUpdate();
}
