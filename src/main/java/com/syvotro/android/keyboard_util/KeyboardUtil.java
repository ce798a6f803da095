/*
 * Hides the keyboard using the window of the focused view in the activity Activities holds now;
 * with no activity or no focused view it does nothing.
 */
package com.syvotro.android.keyboard_util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.melvenex.canteen.activity.singleton.Activities;

/**
 * Hides the soft keyboard of the current activity.
 */
public class KeyboardUtil {
    private static final KeyboardUtil INSTANCE = new KeyboardUtil();

    public static KeyboardUtil getInstance() {
        return INSTANCE;
    }

    public void hideKeyboard() {
        Activity activity = Activities.getInstance().getActivity();
        View focus = activity == null ? null : activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flags 0 hide the keyboard even when it was shown explicitly.
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
