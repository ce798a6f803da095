/*
 * Shows a two-button confirmation dialog piece. The commit button closes it with Result.OK, while
 * the cancel button or any other click source closes it through the no-argument remove().
 * isExclusive returns false and back returns true; the lifecycle overrides only call through to
 * the superclass.
 */
package com.syvotro.android.boot.mine.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.boot.R;

public class AgreementUnbindDialog extends GuiPiece implements View.OnClickListener {

    /**
     * 内容
     */
    private TextView tv_update_content;
    private Button bt_update_cancle;
    private Button bt_update_commit;

    @Override
    public int layout() {
        return R.layout.agreement_unbind_dialog;
    }

    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);
        // Must run after super.onCreateView, because initView reads the view field to find the
        // buttons.
        initView(view);
    }

    private void initView(View view) {
        tv_update_content = view.findViewById(R.id.tv_update_content);
        bt_update_cancle = view.findViewById(R.id.bt_update_cancle);
        bt_update_commit = view.findViewById(R.id.bt_update_commit);

        // Both buttons share this piece as their listener, and onClick tells them apart by view
        // id.
        bt_update_cancle.setOnClickListener(this);
        bt_update_commit.setOnClickListener(this);
    }

    @Override
    public void onShown() {
        super.onShown();
    }

    @Override
    public void onHidden() {
        super.onHidden();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean isExclusive() {
        return false;
    }

    @Override
    public boolean back() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only the commit id gives Result.OK; the cancel id and any other id fall to the default
        // branch.
        switch (v.getId()) {
            case R.id.bt_update_commit:
                remove(Result.OK);
                break;
            default:
                remove();
        }
    }
}
