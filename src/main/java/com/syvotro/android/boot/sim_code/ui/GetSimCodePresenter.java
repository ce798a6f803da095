/*
 * Drives IGetSimCodeView from the request callbacks and runs the resend countdown on a main-looper
 * handler. A failure re-enables the button at once. A success disables it and starts tick, which
 * reposts itself every second until the count reaches zero.
 */
package com.syvotro.android.boot.sim_code.ui;

import android.os.Handler;
import android.os.Looper;

import com.syvotro.android.boot.sim_code.interactor.IGetSimCodeOutputPort;

/**
 * After a code is sent, the button stays disabled while a label counts 60 seconds down; then it is
 * enabled again. isWorking() is true from the request until the countdown ends.
 */
public class GetSimCodePresenter implements IGetSimCodeOutputPort {
    private static final int COUNTDOWN_SECONDS = 60;

    private IGetSimCodeView view;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private boolean isWorking;

    private int seconds;

    /**
     * Shows the count, then decrements it: from 60 the label reads 60, 59 ... 1, and the run that
     * finds 0, about 60 s in, clears the flag and enables the button.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (seconds > 0) {
                view.startCountdown(seconds--);
                handler.postDelayed(this, 1000);
            } else {
                isWorking = false;
                view.enableGetSimCodeButton();
            }
        }
    };

    public GetSimCodePresenter(IGetSimCodeView view) {
        this.view = view;
    }

    public boolean isWorking() {
        return isWorking;
    }

    /**
     * Cancels the pending tick without enabling the button or touching the label.
     */
    public void stopCountdown() {
        handler.removeCallbacks(tick);
        isWorking = false;
    }

    @Override
    public void startRequest() {
        isWorking = true;
        view.startRequest();
    }

    @Override
    public void getSimCodeSuccess() {
        view.endRequest();
        view.getSimCodeSuccess();
        view.disableGetSimCodeButton();
        seconds = COUNTDOWN_SECONDS;
        // The first tick runs now, so 60 appears at once.
        tick.run();
    }

    @Override
    public void getSimCodeFailed(String errorMsg) {
        isWorking = false;
        view.endRequest();
        view.getSimCodeFailed(errorMsg);
        view.enableGetSimCodeButton();
    }
}
