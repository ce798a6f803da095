/*
 * Shows the shopping cart's contents as a non-exclusive panel. The list is filled once, at view
 * creation, from AppContext.shopCarDataInputPort. The clear link opens a confirmation dialog in
 * box 0; on OK it empties the cart, tells the shop home screen to refresh its food list, and
 * closes this panel. Item clicks reported by the adapter resize the list container to the
 * adapter's current entry count.
 */
package com.syvotro.android.boot.reserve_shop.ui;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.AppContext;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.reserve_shop.ui.adapter.ShopCarFoodListInfoAdapter;
import com.syvotro.android.boot.widget.RecycleViewDivider;

public class ShopCarFoodListInfoPiece extends GuiPiece {
    private RecyclerView mRvFoodsList;
    private ShopCarFoodListInfoAdapter adapter;
    private TextView mTvClear;
    private ConstraintLayout mClShopCarList;

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        mRvFoodsList = (RecyclerView) findViewById(R.id.shop_car_recycleView);
        mTvClear = (TextView) findViewById(R.id.tv_shop_car_list_clear);
        // The dialog answers through the callback; any result other than OK leaves the cart as it
        // is.
        mTvClear.setOnClickListener(v -> {
            ClearShopCarDialog confirmDialog = new ClearShopCarDialog();
            Boxes.getInstance().getBox(0).add(
                    confirmDialog,
                    (result, piece) -> {
                        if (result == Result.OK) {
                            // The cart is emptied before the home list is told to refresh, so the
                            // refresh sees an empty cart; remove() comes last and closes this
                            // panel.
                            AppContext.shopCarDataInputPort.removeAllFood();
                            AppContext.shopHomeInputPort.foodListNotifyDataChange();
                            remove();
                        }
                    }
            );
        });
        LinearLayoutManager mCompanyListLayoutManager = new LinearLayoutManager(getContext());
        mRvFoodsList.setLayoutManager(mCompanyListLayoutManager);
        mCompanyListLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvFoodsList.addItemDecoration(new RecycleViewDivider(
                getContext(), LinearLayoutManager.VERTICAL, 1,
                getContext().getResources().getColor(R.color.lineGray)
        ));

        adapter = new ShopCarFoodListInfoAdapter(getContext());
        adapter.setOnItemClickListener(new ShopCarFoodListInfoAdapter.OnShopCarListItemClick() {
            @Override
            public void onShopCarListItemClick(int position) {
                refreshShopCarListLayout();
            }
        });
        // This is a one-time snapshot of the cart; later changes are reflected only through what
        // the adapter itself does to its list.
        adapter.list.addAll(AppContext.shopCarDataInputPort.getShopCarList());
        mRvFoodsList.setAdapter(adapter);
        mRvFoodsList.setItemAnimator(new DefaultItemAnimator());


        mClShopCarList = view.findViewById(R.id.cl_shop_car_list);
        // Must run after the container is found and the adapter is filled, since it reads both.
        refreshShopCarListLayout();
    }

    // The list height grows with the item count, capped at four rows.
    private void refreshShopCarListLayout() {
        ViewGroup.LayoutParams layoutParams = mClShopCarList.getLayoutParams();
        // The cast requires the container's parent to be a ConstraintLayout; any other parent
        // throws ClassCastException.
        ConstraintLayout.LayoutParams mLL = (ConstraintLayout.LayoutParams) layoutParams;
        // Heights rise by 50dp from 120dp, e.g. 2 entries give 170dp, which is 340px at density
        // 2.0, cast down to an int. An empty list falls to the last branch and gets the 270dp
        // maximum.
        if(adapter.list.size() == 1){
            mLL.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, getContext().getResources().getDisplayMetrics());
        }else if (adapter.list.size() == 2) {
            mLL.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 170, getContext().getResources().getDisplayMetrics());
        } else if (adapter.list.size() == 3) {
            mLL.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 220, getContext().getResources().getDisplayMetrics());
        } else {
            mLL.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 270, getContext().getResources().getDisplayMetrics());
        }
        mClShopCarList.setLayoutParams(mLL);
    }

    @Override
    public int layout() {
        return R.layout.view_shop_car_list_info;
    }

    @Override
    public boolean isExclusive() {
        return false;
    }

    @Override
    public boolean back() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
