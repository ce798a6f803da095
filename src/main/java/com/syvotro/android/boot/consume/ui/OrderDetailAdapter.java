/*
 * Turns a flat list of order-detail row models into RecyclerView rows of five kinds: a shop
 * header, a section title, a key/value line, a food line and an amount line. getItemViewType picks
 * the kind from the model's class. onCreateViewHolder inflates the layout for that kind.
 * onBindViewHolder works out the kind again, casts the holder and the model to the matching pair,
 * and copies the model's fields into the views. The public list is filled by the caller, and the
 * adapter reads it but never changes it after construction.
 */
package com.syvotro.android.boot.consume.ui;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvotro.android.boot.R;
import com.syvotro.android.boot.entity.NormalViewHolder;
import com.syvotro.android.boot.entity.NormalViewModel;
import com.syvotro.android.boot.entity.ViewModel;
import com.syvotro.android.image_loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailAdapter extends RecyclerView.Adapter {

    /**
     * Type codes returned by getItemViewType and switched on in both create and bind. Each must
     * stay distinct, because one code chooses both the inflated layout and the casts applied when
     * binding.
     */
    private final int ORDER_DETAIL_HEADER = 0;
    private final int ORDER_DETAIL_LABEL = 1;
    private final int ORDER_DETAIL_NORMAL = 2;
    private final int ORDER_DETAIL_FOOD = 3;
    private final int ORDER_DETAIL_AMOUNT = 4;

    /**
     * Rows in display order. The caller appends models here and then calls notifyDataSetChanged.
     * Each entry's class must be one of the five that getItemViewType recognises.
     */
    public List<ViewModel> list;

    public OrderDetailAdapter() {
        list = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case ORDER_DETAIL_HEADER:
                holder = onCreateHeaderViewHolder(parent);
                break;

            case ORDER_DETAIL_LABEL:
                holder = onCreateLabelViewHolder(parent);
                break;

            case ORDER_DETAIL_NORMAL:
                holder = onCreateNormalViewHolder(parent);
                break;

            case ORDER_DETAIL_FOOD:
                holder = onCreateFoodViewHolder(parent);
                break;

            case ORDER_DETAIL_AMOUNT:
                holder = onCreateAmountViewHolder(parent);
                break;
        }
        return holder;
    }

    /**
     * Each create helper inflates with attachToRoot false because RecyclerView attaches the row
     * itself. Passing parent still lets the layout's root params be resolved.
     */
    private OrderDetailHeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_detail_header, parent, false);
        OrderDetailHeaderViewHolder holder = new OrderDetailHeaderViewHolder(view);
        return holder;
    }

    private OrderDetailLabelViewHolder onCreateLabelViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_detail_label, parent, false);
        OrderDetailLabelViewHolder holder = new OrderDetailLabelViewHolder(view);
        return holder;
    }

    /**
     * Key/value rows reuse the shared NormalViewHolder and the item_normal_holder layout instead
     * of an order-detail-specific one.
     */
    private NormalViewHolder onCreateNormalViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_normal_holder, parent, false);
        NormalViewHolder holder = new NormalViewHolder(view);
        return holder;
    }

    private OrderDetailFoodViewHolder onCreateFoodViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_detail_food, parent, false);
        OrderDetailFoodViewHolder holder = new OrderDetailFoodViewHolder(view);
        return holder;
    }

    private OrderDetailAmountViewHolder onCreateAmountViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_detail_amount, parent, false);
        OrderDetailAmountViewHolder holder = new OrderDetailAmountViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is derived from the same list entry that chose the holder's layout, so the
        // holder cast and the model cast below agree.
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case ORDER_DETAIL_HEADER:
                onBindHeaderViewHolder((OrderDetailHeaderViewHolder) holder, (OrderDetailHeaderViewModel) list.get(position), position);
                break;

            case ORDER_DETAIL_LABEL:
                onBindLabelViewHolder((OrderDetailLabelViewHolder) holder, (OrderDetailLabelViewModel) list.get(position), position);
                break;

            case ORDER_DETAIL_NORMAL:
                onBindNormalViewHolder((NormalViewHolder) holder, (NormalViewModel) list.get(position), position);
                break;

            case ORDER_DETAIL_FOOD:
                onBindFoodViewHolder((OrderDetailFoodViewHolder) holder, (OrderDetailFoodViewModel) list.get(position), position);
                break;

            case ORDER_DETAIL_AMOUNT:
                onBindAmountViewHolder((OrderDetailAmountViewHolder) holder, (OrderDetailAmountViewModel) list.get(position), position);
                break;
        }

    }

    /**
     * Fills the shop header. The icon and the dinner-type badge are both optional.
     */
    private void onBindHeaderViewHolder(OrderDetailHeaderViewHolder holder, OrderDetailHeaderViewModel model, int position) {
        // TextUtils.isEmpty treats null and "" alike, so no image load is started for a missing
        // icon path.
        if (!TextUtils.isEmpty(model.shopIconPath)) {
            ImageLoader.load(holder.mIvShopIcon, model.shopIconPath);
        }
        holder.mTvShopName.setText(model.shopName);
        holder.mTvCreateOrderTime.setText(model.orderTime);
        holder.mTvDinnerType.setText(model.dinnerType);
        // Visibility is set in both branches because holders are recycled. A badge hidden for one
        // order must be shown again when the holder is rebound to an order that has a dinner type.
        if (TextUtils.isEmpty(model.dinnerType)) {
            holder.mTvDinnerType.setVisibility(View.GONE);
        } else {
            holder.mTvDinnerType.setVisibility(View.VISIBLE);
            // Background and text color come from the shared ConsumeListViewModel and are read
            // only when a badge is shown. Color.parseColor throws IllegalArgumentException if the
            // stored string cannot be parsed.
            holder.mTvDinnerType.setBackgroundResource(model.viewModel.dinnerTypeBgDrawable);
            holder.mTvDinnerType.setTextColor(Color.parseColor(model.viewModel.dinnerTypeTxtColor));
        }
    }

    private void onBindLabelViewHolder(OrderDetailLabelViewHolder holder, OrderDetailLabelViewModel model, int position) {
        holder.mTvLabel.setText(model.label);
    }

    private void onBindNormalViewHolder(NormalViewHolder holder, NormalViewModel model, int position) {
        // Row height is forced per model, in pixels. OrderDetailPiece passes 35dp through dp2pix,
        // for example 105 px at density 3.0.
        ViewGroup.LayoutParams layoutParams = holder.rootView.getLayoutParams();
        layoutParams.height = model.layoutHeight;
        holder.rootView.setLayoutParams(layoutParams);
        holder.mTvLabel.setText(model.label);
        holder.mTvContent.setText(model.content);
        holder.line.setVisibility(model.showLine ? View.VISIBLE : View.GONE);
        // -1 means keep the layout's own content color. Any other int is applied as an ARGB color.
        if (model.contentColor != -1) {
            holder.mTvContent.setTextColor(model.contentColor);
        }
    }

    /**
     * Count and amount arrive preformatted, for example "x2" and "¥25", so binding only copies
     * text.
     */
    private void onBindFoodViewHolder(OrderDetailFoodViewHolder holder, OrderDetailFoodViewModel model, int position) {
        holder.mTvFoodName.setText(model.foodName);
        holder.mTvFoodCount.setText(model.foodCount);
        holder.mTvAmount.setText(model.foodAmount);
    }

    private void onBindAmountViewHolder(OrderDetailAmountViewHolder holder, OrderDetailAmountViewModel model, int position) {
        holder.line.setVisibility(model.showLine ? View.VISIBLE : View.GONE);
        holder.mTvLabel.setText(model.label);
        holder.mTvContent.setText(model.content);
        // setTextSize(float) reads the value as scaled pixels (sp). With the 14 and 18 that
        // OrderDetailPiece passes, the discount row is smaller than the paid-total row.
        holder.mTvContent.setTextSize(model.countSize);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in a fixed order and the first matching class decides the type. Each of the
        // five model classes maps to its own code.
        ViewModel model = list.get(position);
        if (model instanceof OrderDetailHeaderViewModel) {
            return ORDER_DETAIL_HEADER;
        }

        if (model instanceof OrderDetailLabelViewModel) {
            return ORDER_DETAIL_LABEL;
        }

        if (model instanceof NormalViewModel) {
            return ORDER_DETAIL_NORMAL;
        }

        if (model instanceof OrderDetailFoodViewModel) {
            return ORDER_DETAIL_FOOD;
        }

        if (model instanceof OrderDetailAmountViewModel) {
            return ORDER_DETAIL_AMOUNT;
        }
        return super.getItemViewType(position);
    }
}
