/*
 * Base for the screen parts a Box drives. It keeps the box and context from attach, inflates its
 * layout, and builds one Box per registered sub box delegate each time its view is made. Delegates
 * must be registered with addSubBox before onCreateView runs, for example in onCreate, because
 * boxes are built only there. The remove and add helpers forward to the owning box, so attach must
 * have run before they are used.
 */
package com.syvotro.android.block.gui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvotro.android.block.Box;
import com.syvotro.android.block.GuiSubBoxDelegate;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.ResultCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A screen part shown in a box. The box attaches it, then calls onCreate, onCreateView (which
 * inflates layout() into view and makes the sub boxes), adds view to its container and calls onShown.
 */
public abstract class GuiPiece {

    /**
     * Null until onCreateView inflates a non-zero layout().
     */
    public View view;

    private Box<GuiPiece> box;
    private Context context;
    private ViewGroup parent;
    /**
     * Keyed by name, so adding a sub box under an existing name replaces its delegate.
     * LinkedHashMap keeps the boxes in registration order.
     */
    private final Map<String, GuiSubBoxDelegate> subBoxDelegates = new LinkedHashMap<>();
    /**
     * Rebuilt on every onCreateView, one box per delegate, in delegate order.
     */
    private final List<Box<GuiPiece>> subBoxes = new ArrayList<>();

    /**
     * A layout resource id; 0 means nothing is inflated.
     */
    public abstract int layout();

    /** Called by the box before onCreate, so that getContext() works there. */
    public void attach(Box<GuiPiece> box, Context context) {
        this.box = box;
        this.context = context;
    }

    public void onCreate() {
    }

    public void onCreateView(ViewGroup parent, Context context) {
        this.parent = parent;
        this.context = context;
        // With 0, nothing is inflated and view keeps its earlier value, which the loop below then
        // searches.
        if (layout() != 0) {
            // attachToRoot is false: parent only supplies layout params, and the box adds view to
            // its container later.
            view = LayoutInflater.from(context).inflate(layout(), parent, false);
        }
        // Cleared so that a second onCreateView replaces the sub boxes instead of appending to
        // them. Earlier Box objects are only dropped from this list.
        subBoxes.clear();
        for (GuiSubBoxDelegate delegate : subBoxDelegates.values()) {
            // The container id must name a ViewGroup inside view, or the cast fails.
            Box<GuiPiece> subBox = new Box<>((ViewGroup) view.findViewById(delegate.getContainerViewId()));
            subBoxes.add(subBox);
            delegate.onBoxCreated(subBox);
        }
    }

    public void onShown() {
    }

    public void onHidden() {
    }

    public void onDestroy() {
    }

    /** True when the piece may be removed on back. */
    public boolean back() {
        return true;
    }

    /** True when the piece handled back itself and stays. */
    public boolean consumeBack() {
        return false;
    }

    /** True if every piece in the box must be mutually exclusive with this one. */
    public boolean isExclusive() {
        // Default true; WebViewPager returns false so that it lies over its opener.
        return true;
    }

    protected GuiPiece self() {
        return this;
    }

    public Box<GuiPiece> getBox() {
        return box;
    }

    public Context getContext() {
        return context;
    }

    public ViewGroup getParent() {
        return parent;
    }

    public <T extends View> T findViewById(int id) {
        // Searches only this piece's own view, so view must already be inflated.
        return view.findViewById(id);
    }

    public void remove() {
        // box is null until attach runs.
        box.remove(this);
    }

    public void remove(Result result) {
        // Like remove(), but with an explicit result for the callback.
        box.remove(this, result);
    }

    public void add(GuiPiece piece) {
        // Adds to this piece's own box, not to a sub box, so the new piece shares this piece's
        // container.
        box.add(piece);
    }

    public void add(GuiPiece piece, ResultCallback<GuiPiece> callback) {
        box.add(piece, callback);
    }

    public void addSubBox(String name, GuiSubBoxDelegate delegate) {
        // Takes effect at the next onCreateView; a delegate added later gets no box until then.
        subBoxDelegates.put(name, delegate);
    }

    public List<Box<GuiPiece>> getSubBoxes() {
        // Returns a copy, so callers cannot change the list that onCreateView rebuilds.
        return new ArrayList<>(subBoxes);
    }

    /** The callback of the older framework version: onViewClosed receives the result. */
    public static abstract class Callback implements ResultCallback<GuiPiece> {
        public abstract void onViewClosed(Result result, GuiPiece piece);

        @Override
        public void onResult(Result result, GuiPiece piece) {
            // Forwards unchanged, so subclasses only implement onViewClosed.
            onViewClosed(result, piece);
        }
    }
}
