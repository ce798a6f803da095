/*
 * Manages a stack of GuiPiece objects inside one ViewGroup. add creates a piece once and puts its
 * view on top, and remove destroys the piece and reports a Result to its callback. After every
 * change, refresh works out which pieces are shown, places the optional background piece under the
 * non-exclusive top run, and sends onShown or onHidden only to pieces whose state flipped. A piece
 * can own sub boxes, which are cleared when the piece is destroyed and are told about visibility
 * when the piece is covered or uncovered.
 */
package com.syvotro.android.block;

import android.view.View;
import android.view.ViewGroup;

import com.syvotro.android.block.gui.GuiPiece;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A stack of pieces drawn into one container. The top piece and every piece down to the first
 * exclusive one are visible; under a non-exclusive top run the background provider's piece shows.
 */
@SuppressWarnings("unchecked")
public class Box<T extends GuiPiece> {

    private final ViewGroup container;
    /**
     * Ordered bottom to top: index 0 is the lowest piece and the last index is the top.
     */
    private final List<T> pieces = new ArrayList<>();
    /**
     * A callback lasts until its piece is removed. A piece added again without a callback keeps
     * its earlier one.
     */
    private final Map<T, ResultCallback<T>> callbacks = new HashMap<>();
    /**
     * The pieces that were last told onShown. refresh uses it to report only changes.
     */
    private final Set<T> visible = new HashSet<>();
    /** Pieces hidden under others: their sub boxes are told again when they show. */
    private final Set<T> covered = new HashSet<>();
    private GuiBackgroundProvider backgroundProvider;
    /**
     * Created the first time it is needed, then kept for reuse.
     */
    private GuiPiece background;

    public Box(ViewGroup container) {
        this.container = container;
    }

    public void setBackgroundProvider(GuiBackgroundProvider provider) {
        this.backgroundProvider = provider;
    }

    public void add(T piece) {
        add(piece, null);
    }

    /** Adds the piece on top; a piece already here moves to the top and keeps its state. */
    public void add(T piece, ResultCallback<T> callback) {
        if (callback != null) {
            callbacks.put(piece, callback);
        }
        // An existing piece is only moved: its view is detached and reattached at the top, and the
        // piece is not created again.
        if (pieces.remove(piece)) {
            container.removeView(piece.view);
        } else {
            piece.attach((Box<GuiPiece>) this, container.getContext());
            piece.onCreate();
            piece.onCreateView(container, container.getContext());
        }
        pieces.add(piece);
        container.addView(piece.view);
        // Dropping the piece from visible makes refresh treat it as newly shown, so a moved piece
        // gets onShown again.
        visible.remove(piece);
        refresh();
    }

    public void remove(T piece) {
        remove(piece, Result.CANCEL);
    }

    /** Removes the piece, shows what it uncovers and then gives its callback the result. */
    public void remove(T piece, Result result) {
        // A piece that is not in this box is ignored, and its callback is not called.
        if (!pieces.remove(piece)) {
            return;
        }
        visible.remove(piece);
        covered.remove(piece);
        // destroy runs before refresh, so the layout is worked out without the piece. The callback
        // comes last, after the uncovered pieces have already had onShown.
        destroy(piece);
        refresh();
        ResultCallback<T> callback = callbacks.remove(piece);
        if (callback != null) {
            callback.onResult(result, piece);
        }
    }

    public void removeAllPieces() {
        List<T> all = new ArrayList<>(pieces);
        // The stack is emptied and the callbacks are dropped before any onDestroy runs, so no
        // removed piece reports a result.
        pieces.clear();
        callbacks.clear();
        visible.clear();
        covered.clear();
        for (T piece : all) {
            destroy(piece);
        }
        refresh();
    }

    public List<T> getPieces() {
        return new ArrayList<>(pieces);
    }

    /** The top piece handles back: it consumes it, or it leaves when back() allows it. */
    public boolean back() {
        if (pieces.isEmpty()) {
            return false;
        }
        T top = pieces.get(pieces.size() - 1);
        // consumeBack is tried first. Only when it returns false is back() asked whether the piece
        // may close.
        if (top.consumeBack()) {
            return true;
        }
        if (top.back()) {
            // A close by back removes the piece with CANCEL.
            remove(top);
            return true;
        }
        return false;
    }

    /** Tells the visible pieces, and those of their sub boxes, that the host was shown or hidden. */
    public void dispatchVisibility(boolean shown) {
        // Iterates over a copy, so a piece that changes the stack during its callback does not
        // break the loop.
        for (T piece : getPieces()) {
            // Covered pieces are skipped, since refresh already told them onHidden.
            if (visible.contains(piece)) {
                if (shown) {
                    piece.onShown();
                } else {
                    piece.onHidden();
                }
                dispatchToSubBoxes(piece, shown);
            }
        }
    }

    private void destroy(T piece) {
        container.removeView(piece.view);
        piece.view.setVisibility(View.GONE);
        // Sub boxes are emptied before the piece's onDestroy, so their pieces are destroyed first.
        for (Box<GuiPiece> subBox : piece.getSubBoxes()) {
            subBox.removeAllPieces();
        }
        piece.onDestroy();
    }

    private void refresh() {
        // Walks down from the top to the highest exclusive piece, stopping at index 0. With [A
        // exclusive, B, C] bottom is 0, and with [A, B exclusive, C] it is 1. With no pieces
        // bottom is -1 and the loop below does nothing.
        int bottom = pieces.size() - 1;
        while (bottom > 0 && !pieces.get(bottom).isExclusive()) {
            bottom--;
        }
        if (background != null) {
            // The background view is always taken out first, then added back only when it is still
            // needed, at its new position.
            container.removeView(background.view);
        }
        List<T> shown = new ArrayList<>();
        List<T> hidden = new ArrayList<>();
        for (int i = 0; i < pieces.size(); i++) {
            T piece = pieces.get(i);
            // Every piece from bottom upward is shown. For example, bottom 1 in a stack of three
            // shows indices 1 and 2 and hides 0.
            boolean show = i >= bottom;
            piece.view.setVisibility(show ? View.VISIBLE : View.GONE);
            // visible.add and visible.remove report whether the set changed, so only pieces that
            // changed state are listed.
            if (show && visible.add(piece)) {
                shown.add(piece);
            } else if (!show && visible.remove(piece)) {
                hidden.add(piece);
            }
        }
        // The background appears only when the top piece is not exclusive.
        if (backgroundProvider != null && !pieces.isEmpty() && !pieces.get(pieces.size() - 1).isExclusive()) {
            if (background == null) {
                background = backgroundProvider.provide();
                background.attach((Box<GuiPiece>) this, container.getContext());
                background.onCreate();
                background.onCreateView(container, container.getContext());
            }
            // The background goes just above an exclusive bottom piece, or under everything when
            // the bottom piece is not exclusive, which happens only at index 0. For example, with
            // [A exclusive, B] it goes at index 1, between A and B.
            int index = pieces.get(bottom).isExclusive() ? bottom + 1 : bottom;
            container.addView(background.view, index);
        }
        // Hidden pieces are told first and newly shown ones after, so a piece going away gets
        // onHidden before the one replacing it gets onShown.
        for (T piece : hidden) {
            piece.onHidden();
            // Marking the piece covered lets its sub boxes be told again when it shows.
            covered.add(piece);
            dispatchToSubBoxes(piece, false);
        }
        for (T piece : shown) {
            piece.onShown();
            // Sub boxes are told only when a covered piece shows again, not when a piece first
            // appears.
            if (covered.remove(piece)) {
                dispatchToSubBoxes(piece, true);
            }
        }
    }

    private static void dispatchToSubBoxes(GuiPiece piece, boolean shown) {
        for (Box<GuiPiece> subBox : piece.getSubBoxes()) {
            subBox.dispatchVisibility(shown);
        }
    }
}
