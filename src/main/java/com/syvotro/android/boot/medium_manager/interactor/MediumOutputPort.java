/*
 * Outcome callbacks that MediumUseCase delivers on its UI executor.
 */
package com.syvotro.android.boot.medium_manager.interactor;

public interface MediumOutputPort {
    void getMediumSuccess();
    void getMediumFailed(String errMsg);
}
