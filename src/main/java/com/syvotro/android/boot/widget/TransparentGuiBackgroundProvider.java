/*
 * Returns an anonymous DefaultGuiPiece that keeps the background view its base builds and only
 * repaints it transparent.
 */
package com.syvotro.android.boot.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.syvotro.android.block.GuiBackgroundProvider;
import com.syvotro.android.block.gui.GuiPiece;

/** Like DefaultGuiBackgroundProvider, with no visible dimming. */
public class TransparentGuiBackgroundProvider implements GuiBackgroundProvider {
    @Override
    public GuiPiece provide() {
        return new DefaultGuiPiece() {
            @Override
            public View generateBackgroundView(Context context) {
                View view = super.generateBackgroundView(context);
                // Set after super returns, so it overrides whatever colour the base gave the view.
                view.setBackgroundColor(Color.TRANSPARENT);
                return view;
            }
        };
    }
}
