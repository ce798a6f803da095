/*
 * A full-screen tinted backdrop piece built in code. A tap anywhere on it asks its box to go back,
 * and it reports itself as not exclusive.
 */
package com.syvotro.android.boot.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.syvotro.android.block.Box;
import com.syvotro.android.block.gui.GuiPiece;

public class DefaultGuiPiece extends GuiPiece {

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        // Replaces the view set by the superclass with the generated backdrop.
        view = generateBackgroundView(context);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击空白处退出
                Box box = getBox();
                // A piece that is not attached to a box ignores the tap.
                if (box != null) {
                    box.back();
                }
            }
        });
    }

    public View generateBackgroundView(Context context) {
        View view = new View(context, null);
        // The colour string is ARGB with a partial alpha, so content beneath stays visible.
        view.setBackgroundColor(Color.parseColor("#88000000"));
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public int layout() {
        // Returns no layout id, since onCreateView builds the view in code.
        return 0;
    }

    @Override
    public boolean isExclusive() {
        return false;
    }

    @Override
    public boolean back() {
        return true;
    }
}
