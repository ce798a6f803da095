/*
 * Process-wide registry that maps an int index to a Box. It is created eagerly and shared through
 * getInstance, and MyActivity puts its root box at 0.
 */
package com.syvotro.android.block.gui.singleton;

import android.util.SparseArray;

import com.syvotro.android.block.Box;
import com.syvotro.android.block.gui.GuiPiece;

/** The registered boxes; box 0 is the root box that MyActivity hosts. */
public class Boxes {
    private static final Boxes INSTANCE = new Boxes();
    private final SparseArray<Box<GuiPiece>> boxes = new SparseArray<>();

    public static Boxes getInstance() {
        return INSTANCE;
    }

    public Box<GuiPiece> getBox(int index) {
        // Null for an index that was never set.
        return boxes.get(index);
    }

    public void setBox(int index, Box<GuiPiece> box) {
        // Replaces any box already at that index.
        boxes.put(index, box);
    }
}
