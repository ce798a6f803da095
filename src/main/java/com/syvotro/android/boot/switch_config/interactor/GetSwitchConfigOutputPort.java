/*
 * Three notices about a switch-config fetch: it started, it produced a config, or it failed with a
 * message.
 */
package com.syvotro.android.boot.switch_config.interactor;

import com.syvotro.android.boot.switch_config.dto.SwitchConfigDto;

/**
 * Callbacks from GetSwitchConfigUseCase, delivered on the UI executor.
 */
public interface GetSwitchConfigOutputPort {
    void startGetSwitchConfig();

    void getSwitchConfigSuccess(SwitchConfigDto configEntity);

    void getSwitchConfigFailed(String message);
}
