/*
 * A non-exclusive dialog piece that shows an error message passed in through the constructor. The
 * commit button is the only code here that closes it: the click removes this piece from box 0.
 * back returns true and does nothing else.
 */
package com.syvotro.android.boot.reserve_order_pager.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.R;

public class RefundFailedDialog extends GuiPiece implements View.OnClickListener {

    private Button bt_commit;
    private TextView tv_errMsg;

    private String errMsg;

    public RefundFailedDialog(String errMsg) {
        this.errMsg = errMsg;

    }

    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);
        initView(view);
    }

    private void initView(View view) {
        bt_commit = view.findViewById(R.id.bt_commit);
        // The message goes into the view with id tv_obtain_food_type_self, set once when the view
        // is created.
        tv_errMsg = view.findViewById(R.id.tv_obtain_food_type_self);

        tv_errMsg.setText(errMsg);

        bt_commit.setOnClickListener(this);
    }


    @Override
    public int layout() {
        return R.layout.view_refund_failed_dialog;
    }

    @Override
    public boolean isExclusive() {
        return false;
    }

    @Override
    public void onShown() {
        super.onShown();
    }

    @Override
    public void onHidden() {
        super.onHidden();
    }

    /**
     * Returns true without removing the dialog, so closing is left to the commit button.
     */
    @Override
    public boolean back() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bt_commit:
                Boxes.getInstance().getBox(0).remove(this);
                break;

        }
    }
}
