/*
 * A question piece built from an optional title, a message and two button labels. Each button
 * removes the piece from its box with OK or CANCEL, and the box passes that result to the callback
 * given when the piece was added. Subclasses override the two button methods to react around the
 * close. The dialog is not exclusive, so the pieces below stay visible under it, and the back key
 * may close it.
 */
package com.mankebao.canteen.confirm;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.boot.R;

/** A question over the screen: the positive button closes it with OK, the negative with CANCEL. */
public class ConfirmDialog extends GuiPiece {

    private final String title;
    private final String message;
    private final String positiveText;
    private final String negativeText;

    public ConfirmDialog(String message) {
        // Uses the default positive and negative labels and has no title.
        this(message, "确定", "取消");
    }

    public ConfirmDialog(String message, String positiveText, String negativeText) {
        this(null, message, positiveText, negativeText);
    }

    protected ConfirmDialog(String title, String message, String positiveText, String negativeText) {
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
    }

    @Override
    public int layout() {
        return R.layout.confirm_dialog;
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        TextView titleView = findViewById(R.id.tv_confirm_title);
        titleView.setText(title);
        // A null title hides the title row entirely, so no empty line shows.
        titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.tv_confirm_message)).setText(message);
        TextView positive = findViewById(R.id.bt_confirm_positive);
        positive.setText(positiveText);
        positive.setOnClickListener(v -> onPositive());
        TextView negative = findViewById(R.id.bt_confirm_negative);
        negative.setText(negativeText);
        negative.setOnClickListener(v -> onNegative());
    }

    /**
     * Removing with OK lets the Box run the callback registered in Box.add.
     */
    protected void onPositive() {
        remove(Result.OK);
    }

    protected void onNegative() {
        remove(Result.CANCEL);
    }

    @Override
    public boolean isExclusive() {
        return false;
    }

    /**
     * Returning true lets Box.back remove the dialog with CANCEL, the same result as the negative
     * button.
     */
    @Override
    public boolean back() {
        return true;
    }
}
