/*
 * A titled confirm dialog with custom labels. It also calls optional per-button listeners after
 * the usual close with OK or CANCEL.
 */
package com.mankebao.canteen.confirm;

/** A titled dialog with two choices: each button tells its listener and closes the dialog. */
public class ExtensibleDialog extends ConfirmDialog {

    private OnPositiveListener onPositiveListener;
    private OnNegativeListener onNegativeListener;

    public ExtensibleDialog(String title, String content, String positiveText, String negativeText) {
        super(title, content, positiveText, negativeText);
    }

    public void setOnPositiveListener(OnPositiveListener listener) {
        this.onPositiveListener = listener;
    }

    public void setOnNegativeListener(OnNegativeListener listener) {
        this.onNegativeListener = listener;
    }

    @Override
    protected void onPositive() {
        // The parent's close with OK runs before the listener is called. A null listener is
        // skipped.
        super.onPositive();
        if (onPositiveListener != null) {
            onPositiveListener.onPositive();
        }
    }

    @Override
    protected void onNegative() {
        // Same order as the positive side: close with CANCEL first, then the listener if one is
        // set.
        super.onNegative();
        if (onNegativeListener != null) {
            onNegativeListener.onNegative();
        }
    }

    public interface OnPositiveListener {
        void onPositive();
    }

    public interface OnNegativeListener {
        void onNegative();
    }
}
