/*
 * A process-wide logger that writes at error level under one fixed tag. The Throwable overload
 * also records the stack trace.
 */
package com.melvenex.canteen.log.singleton;

import android.util.Log;

/**
 * The app's error log, on Android's log.
 */
public class Logs {
    private static final String TAG = "canteen";
    private static final Logs INSTANCE = new Logs();

    public static Logs get() {
        return INSTANCE;
    }

    public void e(Throwable throwable) {
        Log.e(TAG, throwable.toString(), throwable);
    }

    public void e(String message) {
        Log.e(TAG, message);
    }
}
