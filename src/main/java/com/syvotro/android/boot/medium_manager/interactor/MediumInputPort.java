/*
 * Entry point callers use to request a medium status refresh.
 */
package com.syvotro.android.boot.medium_manager.interactor;

public interface MediumInputPort {
    void toGetMedium();
}
