/*
 * Screen side of GetSimCodePresenter; the presenter fixes the order, calling endRequest before the
 * success or failure message.
 */
package com.syvotro.android.boot.sim_code.ui;

/**
 * A screen with a get-code button: the loading state, the countdown label and the button state.
 */
public interface IGetSimCodeView {
    void startRequest();

    void endRequest();

    void getSimCodeSuccess();

    void getSimCodeFailed(String errorMsg);

    void enableGetSimCodeButton();

    void disableGetSimCodeButton();

    void startCountdown(int time);
}
