/*
 * Links a sub box to a container view id. GuiPiece.onCreateView builds a Box over that view and
 * passes the Box to onBoxCreated.
 */
package com.syvotro.android.block;

import com.syvotro.android.block.gui.GuiPiece;

/** Names the container view of a piece's sub box; told when the box is made. */
public class GuiSubBoxDelegate {
    private final int containerViewId;

    public GuiSubBoxDelegate(int containerViewId) {
        this.containerViewId = containerViewId;
    }

    public int getContainerViewId() {
        return containerViewId;
    }

    /**
     * Empty by default; override it to fill the new box.
     */
    public void onBoxCreated(Box<GuiPiece> box) {
    }
}
