/*
 * Shows the batch shopping cart as a panel: the stored cart groups are read back from JSON and
 * handed to the grouped adapter in a recycler view, and the panel offers clear and close actions.
 * Clearing goes through a confirmation dialog. On OK it wipes the stored cart, resets cart data,
 * refreshes the home list and removes the panel.
 */
package com.syvotro.android.boot.reserve_shop.batch.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.AppContext;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.reserve_shop.entity.ShopCarDataEntity;
import com.syvotro.android.boot.reserve_shop.ui.ClearShopCarDialog;
import com.syvotro.android.boot.utils.SPUtils;

import java.util.List;

public class BatchShopCarFoodListInfoPiece extends GuiPiece{
    private StickyHeaderLayout stickyLayout;
    private RecyclerView mRvFoodsList;
    private TextView mTvClear;
    private BatchShopCarFoodListInfoAdapter adapter;

    public BatchShopCarFoodListInfoPiece() {
    }

    @Override
    public int layout() {
        return R.layout.view_batch_shop_car_list_info;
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
    public void onCreateView(ViewGroup viewGroup, Context context) {
        super.onCreateView(viewGroup, context);
        Gson gson = new Gson();
        // The cart is kept as a JSON array of ShopCarDataEntity under the key batch_shop_car; the
        // parsed list goes to the adapter, which edits it in place.
        String json = (String) SPUtils.get(getContext(), "batch_shop_car", "");
        List<ShopCarDataEntity> dataEntities = gson.fromJson(json,new TypeToken<List<ShopCarDataEntity>>() {}.getType());
        stickyLayout = (StickyHeaderLayout) view.findViewById(R.id.sticky_layout);
        mRvFoodsList = (RecyclerView) view.findViewById(R.id.shop_car_recycleView);
        mRvFoodsList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BatchShopCarFoodListInfoAdapter(getContext(),dataEntities);
        mRvFoodsList.setAdapter(adapter);
        // With sticking turned off, group headers scroll away with their rows instead of staying
        // pinned at the top.
        stickyLayout.setSticky(false);

        mTvClear = (TextView) findViewById(R.id.tv_shop_car_list_clear);
        mTvClear.setOnClickListener(view -> {
            ClearShopCarDialog confirmDialog = new ClearShopCarDialog();
            // box 0 hosts dialogs
            Boxes.getInstance().getBox(0).add(confirmDialog, (result, returnData) ->
            {
                // Only OK acts. The stored JSON is blanked, batchShopCarListWithSP is cleared,
                // cart data is emptied, the home list is refreshed and the cart list is cleared,
                // and then the panel removes itself.
                if (result == Result.OK) {
                    SPUtils.put(getContext(), "batch_shop_car", "");
                    AppContext.batchShopCarListWithSP.clear();
                    AppContext.batchShopCarDataInputPort.removeAllFood();
                    AppContext.batchShopHomeInputPort.foodListNotifyDataChange();
                    AppContext.batchShopCarInputPort.clearBatchShopCarList();
                    remove();
                }
            });
        });
        (view.findViewById(R.id.iv_shop_car_list_close)).setOnClickListener(view -> {
            // The close button only removes the panel and leaves the cart data as it is.
            remove();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
