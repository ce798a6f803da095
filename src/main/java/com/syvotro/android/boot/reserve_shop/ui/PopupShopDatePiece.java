/*
 * Shows a small list of date strings as a non-exclusive popup at the position (x, y) it is given,
 * kept inside the parent's bounds. Before the view is created, the caller may set selectedIdx to
 * mark an entry. Tapping an entry stores its index in selectedIdx and removes the popup from box 0
 * with Result.OK, so the caller reads selectedIdx in its result callback. The list height is
 * computed from the entry count and cut off at the parent's bottom edge.
 */
package com.syvotro.android.boot.reserve_shop.ui;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.reserve_shop.ui.adapter.PopupShopDateAdapter;

import java.util.ArrayList;
import java.util.List;

public class PopupShopDatePiece extends GuiPiece {


    private RecyclerView mRecyclerView;
    private PopupShopDateAdapter popupMenuAdapter;
    private int x;
    private int y;
    private List<String> dates = new ArrayList<>();
    /**
     * -1 means no entry is marked; it is copied into the adapter only at view creation, so changes
     * made after that are not shown.
     */
    public int selectedIdx = -1;

    public PopupShopDatePiece(List<String> dates, int x, int y) {
        this.dates = dates;
        this.x = x;
        this.y = y;
    }

    /**
     * Raw pixels, not dp; the same value is added by the item decoration and by the height
     * calculation, so the two must stay in step.
     */
    private static final int RECYCLER_VIEW_ITEM_TOP_MARGIN = 2;

    @Override
    public int layout() {
        return R.layout.popup_shop_date;
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);

        popupMenuAdapter = new PopupShopDateAdapter();
        popupMenuAdapter.list.addAll(dates);
        popupMenuAdapter.selectIdx = selectedIdx;
        popupMenuAdapter.setOnMenuClickListener(new PopupShopDateAdapter.OnMenuClickListener() {
            @Override
            public void clickMenu(int position) {
                selectedIdx = position;
                Boxes.getInstance().getBox(0).remove(PopupShopDatePiece.this, Result.OK);
            }
        });

        mRecyclerView = view.findViewById(R.id.menu_recycler_view);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = outRect.top + RECYCLER_VIEW_ITEM_TOP_MARGIN;
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(popupMenuAdapter);

        float width = getContext().getResources().getDimension(R.dimen.popup_shop_date_view_width);
        float itemHeight = getContext().getResources().getDimension(R.dimen.popup_shop_date_item_height);
        // Example: 3 dates with itemHeight 40px give 3 * (40 + 2) = 126px.
        float height = dates.size() * (itemHeight + RECYCLER_VIEW_ITEM_TOP_MARGIN);

        float parentWidth = parent.getWidth();
        float parentHeight = parent.getHeight();

        // The popup is shifted left so its right edge meets the parent's edge, e.g. parent 1080,
        // width 300, x 900 gives x = 780.
        if(x + width > parentWidth){
            x = (int)(parentWidth - width);
        }
        // The list is shortened rather than moved up, e.g. parentHeight 1000, y 900, height 126
        // gives height 100, and the remaining rows scroll.
        if(y + height > parentHeight){
            height = parentHeight - y;
        }


        view.setX(x);
        ViewGroup.LayoutParams params = mRecyclerView.getLayoutParams();
        // The computed height goes on the RecyclerView; only the root view is positioned.
        params.height = (int) height;
        mRecyclerView.setLayoutParams(params);
        view.setY(y);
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
