/*
 * Shows a RecyclerView list of shops, or a single empty-state row, from the public list field.
 * getItemViewType picks the layout from each item's runtime class: an EmptyLayoutViewModel gets
 * the empty layout and anything else gets the shop layout. onCreateViewHolder inflates the
 * matching holder, and onBindViewHolder casts the item by the same rule to fill it. Tapping a shop
 * row either shows a toast, when the shop has no dinner types, or adds a shop pager to box 0 of
 * Boxes. Callers fill list directly, and nothing in this class notifies the adapter of changes.
 */
package com.syvotro.android.boot.reserve_shop.home_pager.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.entity.ViewModel;
import com.syvotro.android.boot.reserve_shop.batch.ui.BatchShopHomePager;
import com.syvotro.android.boot.reserve_shop.entity.ShopDataEntity;
import com.syvotro.android.boot.reserve_shop.ui.ShopHomePager;
import com.syvotro.android.boot.utils.ToastUtil;
import com.syvotro.android.boot.widget.EmptyLayoutViewHolder;
import com.syvotro.android.boot.widget.EmptyLayoutViewModel;
import com.syvotro.android.image_loader.ImageLoader;
import com.melvenex.canteen.activity.singleton.Activities;

import java.util.ArrayList;
import java.util.List;

public class HomeShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Every item that is not an EmptyLayoutViewModel must be a ShopDataEntity, or the cast in
     * onBindViewHolder throws ClassCastException.
     */
    public List<ViewModel> list = new ArrayList<>();
    private Context mCtx;


    /**
     * View type ids that getItemViewType returns and onCreateViewHolder switches on; the two
     * values must stay distinct.
     */
    private static final int EMPTY_LAYOUT = 0;
    private static final int NORMAL_LAYOUT = 1;

    public HomeShopAdapter(Context context) {
        this.mCtx = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // i is the view type from getItemViewType, which only yields these two values, so the null
        // return is never reached from that path.
        switch (i) {
            case EMPTY_LAYOUT:
                return createEmptyLayoutViewHolder(viewGroup);
            case NORMAL_LAYOUT:
                return createHomeShopViewHolder(viewGroup);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The type is worked out again from the position, so the cast below matches the holder
        // that onCreateViewHolder built for this type.
        int viewType = getItemViewType(i);
        switch (viewType) {
            case EMPTY_LAYOUT:
                bindEmptyLayoutViewHolder((EmptyLayoutViewHolder) viewHolder,
                        (EmptyLayoutViewModel) list.get(i), i);
                break;
            case NORMAL_LAYOUT:
                bindHomeShopViewHolder((HomeShopViewHolder) viewHolder,
                        (ShopDataEntity) list.get(i), i);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        ViewModel viewModel = this.list.get(position);
        if(viewModel instanceof EmptyLayoutViewModel){
            return EMPTY_LAYOUT;
        }
        return NORMAL_LAYOUT;
    }


    private void bindEmptyLayoutViewHolder(EmptyLayoutViewHolder viewHolder, EmptyLayoutViewModel viewModel, int position) {
        viewHolder.mTvMessage.setText(viewModel.getMessage());
        viewHolder.mIvIcon.setImageResource(viewModel.getErrorImgResouceId());
    }

    private EmptyLayoutViewHolder createEmptyLayoutViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_empty_view, parent, false);
        return new EmptyLayoutViewHolder(v);
    }


    private void bindHomeShopViewHolder(HomeShopViewHolder viewHolder, ShopDataEntity viewModel, int position) {
        // A null or empty name skips setText, so a recycled holder keeps the text it already
        // showed.
        if(!TextUtils.isEmpty(viewModel.shopName)){
            viewHolder.iv_item_home_shop_name.setText(viewModel.shopName);
        }

        // All four badge icons are hidden on every bind, and nothing in this adapter makes them
        // visible again.
        viewHolder.iv_tangshi.setVisibility(View.GONE);
        viewHolder.iv_item_team.setVisibility(View.GONE);
        viewHolder.iv_cabinet.setVisibility(View.GONE);
        viewHolder.iv_ziti.setVisibility(View.GONE);

        // The else branch sets the placeholder explicitly, so a recycled row with no picUrl does
        // not keep another shop's image.
        if(!TextUtils.isEmpty(viewModel.picUrl)){
            ImageLoader.load(viewHolder.iv_item_home_shop_icon, viewModel.picUrl);
        }else{
            viewHolder.iv_item_home_shop_icon.setImageResource(R.mipmap.homepage_img_store);
        }

        // The lambda captures the entity bound here; a later bind replaces the listener with one
        // for the new item.
        viewHolder.itemView.setOnClickListener(v -> {
            // A null or empty dinner type list shows a toast asking the user to pick another shop,
            // using the context held by Activities, and no pager opens.
            if(viewModel.dinnerTypeVoList == null || viewModel.dinnerTypeVoList.size() == 0){
                ToastUtil.showToast(Activities.getInstance().getContext(), "门店暂无餐别，请重新选择门店");
            }else{
                // shopScene "2" opens the single shop pager, everything else the batch pager
                if("2".equals(viewModel.shopScene)){
                    // The pager is given the same entity object that was bound to this row.
                    Boxes.getInstance().getBox(0).add(new ShopHomePager(viewModel));
                }else{
                    Boxes.getInstance().getBox(0).add(new BatchShopHomePager(viewModel));
                }
            }
        });
    }

    private HomeShopViewHolder createHomeShopViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_shop, parent, false);
        return new HomeShopViewHolder(v);
    }

}
