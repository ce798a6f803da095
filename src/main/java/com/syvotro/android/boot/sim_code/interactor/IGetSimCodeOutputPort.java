/*
 * Told startRequest first, then either getSimCodeSuccess or getSimCodeFailed for the same request.
 */
package com.syvotro.android.boot.sim_code.interactor;

public interface IGetSimCodeOutputPort {
    void startRequest();

    void getSimCodeSuccess();

    void getSimCodeFailed(String errorMsg);
}
