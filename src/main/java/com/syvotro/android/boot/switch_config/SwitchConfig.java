/*
 * One setter and one getter for a SwitchConfigDto; how it is stored is left to implementations.
 */
package com.syvotro.android.boot.switch_config;

import com.syvotro.android.boot.switch_config.dto.SwitchConfigDto;

/**
 * Keeps the last switch config fetched for the current school.
 */
public interface SwitchConfig {
    void storeSwitchConfig(SwitchConfigDto entity);

    SwitchConfigDto getSwitchConfig();
}
