/*
 * A process-wide holder for the current host activity and one result handler. The host registers
 * itself and forwards its onActivityResult here, and this class passes the result on to the
 * handler. Setting a new handler replaces the old one, so only one consumer sees results at a
 * time.
 */
package com.melvenex.canteen.activity.singleton;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.melvenex.canteen.activity.ActivityResultHandler;

/**
 * The activity that hosts the pieces, and the one handler for its activity results.
 */
public class Activities {

    private static final Activities INSTANCE = new Activities();

    private Activity activity;
    private ActivityResultHandler resultHandler;

    public static Activities getInstance() {
        return INSTANCE;
    }

    /** Called by the host activity when it is created. */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Returns the same object as getActivity, typed as Context. It is null until setActivity is
     * called.
     */
    public Context getContext() {
        return activity;
    }

    public void setResultHandler(ActivityResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    /** Called by the host activity's onActivityResult. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns false when no handler is set, which tells the host that the result was not
        // consumed.
        return resultHandler != null && resultHandler.onResult(requestCode, resultCode, data);
    }
}
