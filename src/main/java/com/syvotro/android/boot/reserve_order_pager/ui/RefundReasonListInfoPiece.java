/*
 * Lets the user pick one refund reason from a list. onCreateView sets up a vertical RecyclerView
 * with a divider and fills the adapter from the constructor's list. A click on a row stores its
 * position in selectIdx, then removes this piece from box 0 with Result.OK, so a caller reads
 * getSelectIdx after that result. Afterwards the container height is sized from the item count.
 */
package com.syvotro.android.boot.reserve_order_pager.ui;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.reserve_order_pager.entity.RefundReasonEntity;
import com.syvotro.android.boot.reserve_order_pager.ui.adapter.RefundReasonListInfoAdapter;
import com.syvotro.android.boot.widget.RecycleViewDivider;

import java.util.List;

public class RefundReasonListInfoPiece extends GuiPiece {

    private RecyclerView mRvReasonList;
    private RefundReasonListInfoAdapter adapter;
    private ConstraintLayout mClReasonList;

    private List<RefundReasonEntity> mList;

    public RefundReasonListInfoPiece(List<RefundReasonEntity> list) {
        mList = list;
    }

    /**
     * Stays 0 until a row is clicked, so a read before any click gives the first position.
     */
    private int selectIdx;
    public int getSelectIdx() {
        return selectIdx;
    }

    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);
        mRvReasonList = (RecyclerView) findViewById(R.id.refund_reason_recycleView);


        LinearLayoutManager mCompanyListLayoutManager = new LinearLayoutManager(getContext());
        mRvReasonList.setLayoutManager(mCompanyListLayoutManager);
        mCompanyListLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvReasonList.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL, 1, getContext().getResources().getColor(R.color.lineGray)));

        adapter = new RefundReasonListInfoAdapter(getContext());
        // selectIdx is set before the piece is removed, so it already holds the clicked position
        // when the OK removal happens.
        adapter.setOnItemClickListener(position -> {
            selectIdx = position;
            Boxes.getInstance().getBox(0).remove(this, Result.OK);
        });

        // Copies the constructor list into the adapter before setAdapter. mList must be non-null.
        adapter.list.addAll(mList);
        mRvReasonList.setAdapter(adapter);
        //设置增加或删除条目的动画
        mRvReasonList.setItemAnimator(new DefaultItemAnimator());

        mClReasonList = (ConstraintLayout) view.findViewById(R.id.cl_refund_reason_list);
        // This must run after the adapter is filled, because the height depends on
        // adapter.list.size().
        refreshShopCarListLayout();
    }

    private void refreshShopCarListLayout() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mClReasonList.getLayoutParams();
        //根据条目数量设置列表高度
        if (adapter.list.size() == 1) {
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getContext().getResources().getDisplayMetrics());
        } else if (adapter.list.size() == 2) {
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getContext().getResources().getDisplayMetrics());
        } else if (adapter.list.size() == 3) {
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getContext().getResources().getDisplayMetrics());
        } else {
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, getContext().getResources().getDisplayMetrics());
        }
        mClReasonList.setLayoutParams(layoutParams);
    }

    @Override
    public int layout() {
        return R.layout.view_refund_reason_list_info;
    }

    @Override
    public boolean isExclusive() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns true and removes nothing, so only a row click closes the list.
     */
    @Override
    public boolean back() {
        return true;
    }

}
