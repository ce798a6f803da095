/*
 * Shows the batch cart for order confirmation as a grouped list. Each ShopCarDataEntity is one
 * group: its header shows the booking date, dinner type name and booking type, its children are
 * the food lines, and its footer shows the total quantity and the entry's stored order_amount.
 * Prices in the child rows use floor(foodPrice * num) / 100, and a package line counts as quantity
 * 1.
 */
package com.syvotro.android.boot.reserve_shop.batch.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.reserve_shop.entity.FoodItemsEntity;
import com.syvotro.android.boot.reserve_shop.entity.FoodSpecListEntity;
import com.syvotro.android.boot.reserve_shop.entity.ShopCarDataEntity;
import com.syvotro.android.boot.reserve_shop.entity.ZysFoodVoListEntity;

import java.text.NumberFormat;
import java.util.List;

public class BatchSubmitOrderAdapter extends GroupedRecyclerViewAdapter {

    /**
     * Stored as given, not copied, so changes the caller makes to this list show up on the next
     * bind.
     */
    private List<ShopCarDataEntity> mList;
    private NumberFormat format;

    public BatchSubmitOrderAdapter(Context context, List<ShopCarDataEntity> list) {
        super(context);
        mList = list;
        format = NumberFormat.getInstance();
        // Caps quantities at two decimals, so 0.5 shows as "0.5" and 1.0 shows as "1".
        format.setMaximumFractionDigits(2);
    }

    @Override
    public int getGroupCount() {
        return mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mList.get(groupPosition).dataList.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return true;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.batch_submit_order_adapter_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return R.layout.batch_submit_order_adapter_footer;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_order_details_food;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        ShopCarDataEntity entity = mList.get(groupPosition);
        holder.setText(R.id.tv_header_name, String.format("预约时间 %s    %s  %s", entity.bookingDate, entity.dinnerTypeName, entity.bookingType));
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
        ShopCarDataEntity entity = mList.get(groupPosition);
        double count = 0;
        for (ZysFoodVoListEntity foodVoListEntity : entity.dataList) {
            for (FoodSpecListEntity spec : foodVoListEntity.specList) {
                // Sums spec.num over every spec of every line, half portions included. Unlike
                // the child rows, a package here counts its spec num rather than a fixed 1.
                count = count + spec.num;
            }
        }
        // Uses a fresh default NumberFormat rather than the field. For example, spec counts 2 and
        // 0.5 show as "x2.5".
        holder.setText(R.id.tv_submit_order_dish_total_count, String.format("x%s", NumberFormat.getInstance().format(count)));
        // Prints order_amount as stored on the entity, without recomputing it from the lines.
        holder.setText(R.id.tv_batch_submit_order_footer, String.format("¥%.2f", entity.order_amount));
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        ShopCarDataEntity entity = mList.get(groupPosition);
        ZysFoodVoListEntity itemData = entity.dataList.get(childPosition);
        TextView mTvFoodName = holder.get(R.id.tv_item_order_details_food_name);
        TextView mTvFoodCount = holder.get(R.id.tv_item_order_details_food_count);
        TextView mTvFoodPrice = holder.get(R.id.tv_item_order_details_food_price);
        TextView mTvFoodLabel = holder.get(R.id.tv_item_order_details_food_details);
        mTvFoodName.setText(itemData.foodName);
        // A package line always shows x1. Any other line shows the num of its first spec.
        double foodNum = itemData.isPackageEnable() ? 1 : itemData.specList.get(0).num;
        mTvFoodCount.setText(String.format("x%s", format.format(foodNum)));
        // For example, foodPrice 1250 with num 0.5 gives floor(625) / 100 and shows "￥6.25".
        mTvFoodPrice.setText(String.format("￥%.2f", Math.floor(itemData.foodPrice * foodNum) / 100));

        String label;
        // Composite lines list their items. A package lists only items with foodNum above 0, using
        // foodNum, while any other composite lists every item with its itemCnt.
        if (itemData.items != null && itemData.items.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (FoodItemsEntity itemsEntity : itemData.items) {
                if(itemData.isPackageEnable()){
                    if(itemsEntity.foodNum > 0){
                        builder.append(itemsEntity.foodName);
                        builder.append("(");
                        builder.append(itemsEntity.specName);
                        builder.append(")");
                        builder.append(" x ");
                        builder.append(format.format(itemsEntity.foodNum));
                        builder.append("，");
                    }
                }else{
                    builder.append(itemsEntity.foodName);
                    builder.append("(");
                    builder.append(itemsEntity.specName);
                    builder.append(")");
                    builder.append(" x ");
                    builder.append(format.format(itemsEntity.itemCnt));
                    builder.append("，");
                }
            }
            // Drops the trailing full-width comma. A package whose items all have foodNum 0 leaves
            // an empty builder and an empty label.
            label = builder.toString().length()>0 ? builder.delete(builder.toString().length() - 1, builder.toString().length()).toString() : "";
        } else {
            label = itemData.specList.get(0).specName;
        }
        mTvFoodLabel.setText(label);
        // Visibility is set in both branches because holders are reused. Without the VISIBLE
        // branch, a row that was hidden earlier would stay hidden.
        if(TextUtils.isEmpty(label)){
            mTvFoodLabel.setVisibility(View.GONE);
        }else{
            mTvFoodLabel.setVisibility(View.VISIBLE);
        }
    }
}
