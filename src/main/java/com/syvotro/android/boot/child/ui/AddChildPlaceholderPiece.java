/*
 * Shows a titled screen with a back control whose submit button opens the add-user form by adding
 * a new AddChildPiece(true) to box 0 of the Boxes singleton.
 */
package com.syvotro.android.boot.child.ui;

import android.content.Context;
import android.view.ViewGroup;

import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.widget.BackBaseView;

public class AddChildPlaceholderPiece extends BackBaseView {

    @Override
    public int layout() {
        return R.layout.pager_add_child_placeholder;
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        setTitleName("添加用户");
        showBack(true);
        view.findViewById(R.id.btn_add_child_submit).setOnClickListener(v -> {
            Boxes.getInstance().getBox(0).add(new AddChildPiece(true));
        });
    }

    /**
     * Reports the back press as handled by returning true.
     */
    @Override
    public boolean back() {
        return true;
    }
}
