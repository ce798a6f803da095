/*
 * Sets row gaps from the adapter position: none above the first row, space above the rest, and
 * space again below the last.
 */
package com.syvotro.android.boot.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Leaves space (px) above every list row but the first, and below the last. */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.top = position == 0 ? 0 : space;
        // A single row is both first and last, so it gets 0 above and space below.
        outRect.bottom = position == state.getItemCount() - 1 ? space : 0;
    }
}
