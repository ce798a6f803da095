/*
 * Lets screens build a titled message dialog with chained calls on top of the platform
 * AlertDialog. The Builder creates the dialog at once, each setter writes straight into it, and
 * create hands back that same instance.
 */
package com.syvotro.android.boot.face.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** A plain message dialog with a title and one button, made by its Builder. */
public class DefaultDialog extends AlertDialog {

    protected DefaultDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final DefaultDialog dialog;

        public Builder(Context context) {
            dialog = new DefaultDialog(context);
        }

        public Builder setTitle(String title) {
            dialog.setTitle(title);
            return this;
        }

        public Builder setMessage(String message) {
            dialog.setMessage(message);
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            // Only the negative button slot is offered; the listener runs when that button is
            // pressed.
            dialog.setButton(BUTTON_NEGATIVE, text, listener);
            return this;
        }

        /**
         * Returns the one dialog made in the constructor, so two calls to create give the same
         * object; showing it is left to the caller.
         */
        public DefaultDialog create() {
            return dialog;
        }
    }
}
