/*
 * Builds a new DefaultGuiPiece on each provide call, so no background piece is shared between
 * dialogs.
 */
package com.syvotro.android.boot.widget;

import com.syvotro.android.block.GuiBackgroundProvider;
import com.syvotro.android.block.gui.GuiPiece;

/** The dimmed background under dialogs: a DefaultGuiPiece, whose tap asks the box to go back. */
public class DefaultGuiBackgroundProvider implements GuiBackgroundProvider {
    @Override
    public GuiPiece provide() {
        return new DefaultGuiPiece();
    }
}
