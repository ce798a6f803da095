/*
 * A one-method hook; MyActivity passes one to its root box through setBackgroundProvider.
 */
package com.syvotro.android.block;

import com.syvotro.android.block.gui.GuiPiece;

/** Supplies the piece a box shows under its top run of non-exclusive pieces. */
public interface GuiBackgroundProvider {
    GuiPiece provide();
}
