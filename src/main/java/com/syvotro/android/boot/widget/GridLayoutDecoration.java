/*
 * Gives every grid cell the same pixel offsets, whatever its row or column.
 */
package com.syvotro.android.boot.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Spacing (px) between grid cells: horizontal and vertical gaps, and an edge around the grid. */
public class GridLayoutDecoration extends RecyclerView.ItemDecoration {
    private final int horizontalSpace;
    private final int verticalSpace;
    private final int edge;

    public GridLayoutDecoration(int horizontalSpace, int verticalSpace, int edge) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
        this.edge = edge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Edge goes left and top, and space plus edge goes right and bottom; with space 10 and
        // edge 4, neighbours sit 14 + 4 = 18 px apart.
        outRect.set(edge, edge, horizontalSpace + edge, verticalSpace + edge);
    }
}
