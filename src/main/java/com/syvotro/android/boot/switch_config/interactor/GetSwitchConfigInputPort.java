/*
 * Asks for a supplier code's switch config; it returns nothing, so any result has to come back
 * another way.
 */
package com.syvotro.android.boot.switch_config.interactor;

public interface GetSwitchConfigInputPort {
    void toGetSwitchConfig(String supplierCode);
}
