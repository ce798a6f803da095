/*
 * Overlay piece showing the loading_dialog layout; it reports itself as not exclusive and returns
 * false from back().
 */
package com.syvotro.android.boot.loading;

import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.boot.R;

public class LoadingDialog extends GuiPiece {
    @Override
    public boolean isExclusive() {
        return false;
    }

    @Override
    public boolean back() {
        return false;
    }

    @Override
    public int layout() {
        return R.layout.loading_dialog;
    }
}
