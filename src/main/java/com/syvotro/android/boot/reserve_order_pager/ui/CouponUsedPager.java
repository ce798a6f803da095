/*
 * Shows the coupons passed to the constructor as a vertical list, under a titled header with a
 * back button. The list is given to CouponUsedAdapter when the view is created. It must therefore
 * be set before onCreateView, and this class does not read it again.
 */
package com.syvotro.android.boot.reserve_order_pager.ui;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.syvotro.android.boot.R;
import com.syvotro.android.boot.reserve_order_pager.entity.DiscountEntity;
import com.syvotro.android.boot.reserve_order_pager.ui.adapter.CouponUsedAdapter;
import com.syvotro.android.boot.widget.BackBaseView;

import java.util.List;

/**
 * 优惠券使用情况
 */
public class CouponUsedPager extends BackBaseView {

    private CouponUsedAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private List<DiscountEntity.CouponEntity> couponList;

    @Override
    public int layout() {
        return R.layout.pager_coupon_used;
    }

    public CouponUsedPager(List<DiscountEntity.CouponEntity> couponList) {
        this.couponList = couponList;
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        setTitleName("优惠券使用情况");
        showBack(true);
        mAdapter = new CouponUsedAdapter(getContext(), couponList);
        mRecyclerView = view.findViewById(R.id.rl_coupon_used);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Orientation is set after the manager is attached. VERTICAL is already
        // LinearLayoutManager's default, so this order does not change the layout.
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }
}
