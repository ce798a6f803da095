/*
 * Shows a clear-cart prompt whose two buttons close this piece through remove, passing Result.OK
 * for commit and Result.CANCEL for cancel.
 */
package com.syvotro.android.boot.reserve_shop.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.boot.R;

public class ClearShopCarDialog extends GuiPiece {


    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);
        // initView reads the inherited view field, so it runs after super.onCreateView.
        initView(view);
    }

    private void initView(View view) {
        // Each button removes the piece, so the dialog closes on either choice.
        view.findViewById(R.id.bt_clear_shop_car_cancel).setOnClickListener((v) -> cancel());
        view.findViewById(R.id.bt_clear_shop_car_commit).setOnClickListener((v) -> confirm());
    }

    @Override
    public int layout() {
        return R.layout.pager_clear_shop_car_dialog;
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

    private void confirm() {
        // Removal with OK is the only signal of agreement; this class clears nothing itself.
        remove(Result.OK);
    }

    private void cancel() {
        remove(Result.CANCEL);
    }
}
