/*
 * Shows the batch shopping cart as groups, one per booking, each with a header and one row per
 * dish, and lets the user raise or lower quantities in place. Binding reads the shared group list
 * to fill in the name, spec or set-meal contents, stock hints, price and whether the add button is
 * enabled. Clicks change that same list, pass the changed group to the home and cart-data ports on
 * AppContext, drop emptied groups and rebind everything. Set meals are counted by row: each added
 * set meal is a separate copied entry shown with a quantity of one.
 */
package com.syvotro.android.boot.reserve_shop.batch.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.syvotro.android.boot.AppContext;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.reserve_shop.entity.FoodItemsEntity;
import com.syvotro.android.boot.reserve_shop.entity.FoodSpecListEntity;
import com.syvotro.android.boot.reserve_shop.entity.ShopCarDataEntity;
import com.syvotro.android.boot.reserve_shop.entity.ZysFoodVoListEntity;

import java.text.NumberFormat;
import java.util.List;

public class BatchShopCarFoodListInfoAdapter extends GroupedRecyclerViewAdapter {

    /**
     * Groups shown by the adapter; the click handler edits this list directly, so the caller's
     * list reflects every change.
     */
    private List<ShopCarDataEntity> mList;

    public BatchShopCarFoodListInfoAdapter(Context context, List<ShopCarDataEntity> mList) {
        super(context);
        this.mList = mList;
    }

    @Override
    public int getGroupCount() {
        return mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's dataList supplies its rows, so a group whose list is empty shows only its
        // header.
        return mList.get(groupPosition).dataList.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.batch_shop_car_adapter_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_shopcar_info;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        ShopCarDataEntity entity = mList.get(groupPosition);
        holder.setText(R.id.tv_header_name, String.format("预约时间 %s  %s  %s",entity.bookingDate,entity.dinnerTypeName,entity.bookingType));
        // Tapping a header switches the home screen to that group's booking date and dinner type,
        // then asks the cart port to show the batch cart list view.
        holder.itemView.setOnClickListener(v -> {
            AppContext.batchShopHomeInputPort.changeDateOrDinner(entity.bookingDate,entity.dinnerTypeId);
            AppContext.batchShopCarInputPort.showBatchShopCarListView();
        });
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        ShopCarDataEntity entity = mList.get(groupPosition);
        ZysFoodVoListEntity itemData = entity.dataList.get(childPosition);
        TextView mTvFoodName = (TextView) holder.get(R.id.tv_shop_car_list_food_name);
        TextView mTvLimit = (TextView) holder.get(R.id.tv_shop_car_list_limit);
        TextView mTvPackageEdit = (TextView) holder.get(R.id.tv_shop_car_list_package_edit);
        TextView mTvFoodPrice = (TextView) holder.get(R.id.tv_shop_car_list_food_price);
        TextView mTvFoodHint = (TextView) holder.get(R.id.tv_shop_car_list_food_hint);
        LinearLayout mLlFoodDetail = (LinearLayout) holder.get(R.id.ll_shop_car_list_food_detail);
        ImageView mIvReduce = (ImageView) holder.get(R.id.iv_item_foods_list_reduce);
        ImageView mIvAdd = (ImageView) holder.get(R.id.iv_item_foods_list_add);
        TextView mTvFoodNum = (TextView) holder.get(R.id.tv_item_foods_list_num);
        View mViewLabel = holder.get(R.id.label_item_shop_list_item);
        View mViewLine = holder.get(R.id.view_bottom_line);

        mTvFoodName.setText(itemData.foodName);
        mTvPackageEdit.setVisibility(View.GONE);
        // Set-meal rows always show 1 because every extra set meal is its own row; other dishes
        // show the count from their first spec, for example 1.5 after three half-portion steps
        // from zero.
        double num = itemData.isPackageEnable() ? 1 : itemData.specList.get(0).num;
        mTvFoodNum.setText(NumberFormat.getInstance().format(num));

        if (itemData.isDuoGuiGe) {
            FoodSpecListEntity foodSpecEntity = itemData.specList.get(0);
            //显示多规格信息
            mTvFoodHint.setText(foodSpecEntity.specName);
            //显示限量信息
            if (foodSpecEntity.foodAvailableNum <= 3) {
                if (foodSpecEntity.foodAvailableNum <= 0) {
                    mTvLimit.setText("已售罄  ");
                }else {
                    mTvLimit.setText(String.format("仅剩%s份  ", NumberFormat.getInstance().format(foodSpecEntity.foodAvailableNum)));
                }
            } else if (itemData.isReserved > 0) {
                mTvLimit.setText(String.format("限量菜 %s份  ", NumberFormat.getInstance().format(foodSpecEntity.foodAvailableNum)));
            } else {
                mTvLimit.setText("");
            }
            // Add stays enabled only while the shown count is below stock, so with 3 available and
            // 3 chosen it is disabled.
            mIvAdd.setEnabled(num < foodSpecEntity.foodAvailableNum);
        } else {
            //显示每个系列菜的规格类型和数量信息
            if (itemData.items.size() > 0) {
                StringBuilder builder = new StringBuilder();
                for (FoodItemsEntity itemsEntity : itemData.items) {
                    // Set-meal contents list only the items whose foodNum is positive; other
                    // series dishes list every item with its itemCnt.
                    if (itemData.isPackageEnable()){
                        if (itemsEntity.foodNum > 0){
                            builder.append(itemsEntity.foodName);
                            builder.append("(");
                            builder.append(itemsEntity.specName);
                            builder.append(")");
                            builder.append(" x ");
                            builder.append(NumberFormat.getInstance().format(itemsEntity.foodNum));
                            builder.append(",");
                        }
                    }else {
                        builder.append(itemsEntity.foodName);
                        builder.append("(");
                        builder.append(itemsEntity.specName);
                        builder.append(")");
                        builder.append(" x ");
                        builder.append(NumberFormat.getInstance().format(itemsEntity.itemCnt));
                        builder.append(",");
                    }
                }
                // Drops the trailing comma, so 'A(large) x 2,B(small) x 1,' becomes 'A(large) x
                // 2,B(small) x 1'; an empty builder gives an empty hint.
                mTvFoodHint.setText(builder.toString().length() > 0 ? builder.delete(builder.toString().length() - 1, builder.toString().length()).toString() : "");
                //显示限量信息
                if (itemData.foodAvailableNum <= 3) {
                    mTvLimit.setText(itemData.foodAvailableNum <= 0 ? "已售罄  " : String.format("仅剩%s份  ", NumberFormat.getInstance().format(itemData.foodAvailableNum)));
                } else if (itemData.isReserved > 0) {
                    mTvLimit.setText(String.format("限量菜 %s份  ", NumberFormat.getInstance().format(itemData.foodAvailableNum)));
                } else {
                    mTvLimit.setText("");
                }
                if (itemData.isPackageEnable()){
                    double totalNum = 0;
                    // Set meals of the same dish sit in separate rows, so the count is the number
                    // of rows in this group with the same foodId; two such rows with 2 available
                    // disable add on both.
                    for (ZysFoodVoListEntity zysFoodVoListEntity : entity.dataList) {
                        if (zysFoodVoListEntity.foodId == itemData.foodId){
                            totalNum = totalNum + 1;
                        }
                    }
                    mIvAdd.setEnabled(totalNum < itemData.foodAvailableNum);
                }else {
                    mIvAdd.setEnabled(num < itemData.foodAvailableNum);
                }
            } else {
                //不显示多规格或系列的其他规格类型和数量信息
                mTvFoodHint.setText("");
                //显示限量信息
                if (itemData.foodAvailableNum <= 3) {
                    mTvLimit.setText(itemData.foodAvailableNum <= 0 ? "已售罄  " : String.format("仅剩%s份  ", NumberFormat.getInstance().format(itemData.foodAvailableNum)));
                } else if (itemData.isReserved > 0) {
                    mTvLimit.setText(String.format("限量菜 %s份  ", NumberFormat.getInstance().format(itemData.foodAvailableNum)));
                } else {
                    mTvLimit.setText("");
                }
                mIvAdd.setEnabled(num < itemData.foodAvailableNum);
            }

        }

        //限量信息和规格信息都为空时隐藏，任一不为空则显示
        mLlFoodDetail.setVisibility(TextUtils.isEmpty(mTvLimit.getText().toString().trim()) && TextUtils.isEmpty(mTvFoodHint.getText().toString().trim()) ? View.GONE : View.VISIBLE);

        //设置金额
        mTvFoodPrice.setText(String.format("￥%s", NumberFormat.getInstance().format(Math.floor(itemData.foodPrice * (itemData.isPackageEnable() ? 1: num)) / 100)));

        // The label shows only under the last row of the last group; the divider shows under every
        // row except the last one in each group.
        mViewLabel.setVisibility((groupPosition == mList.size() - 1 && childPosition == entity.dataList.size() - 1) ? View.VISIBLE : View.GONE );
        mViewLine.setVisibility(childPosition != entity.dataList.size() - 1 ? View.VISIBLE : View.GONE );
        /**数量的变化**/
        mIvReduce.setTag(R.id.item_click_foods, new int[]{groupPosition, childPosition});
        mIvReduce.setOnClickListener(mClick);

        mIvAdd.setTag(R.id.item_click_foods, new int[]{groupPosition, childPosition});
        mIvAdd.setOnClickListener(mClick);
    }

    //点击事件监听
    private View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int[] position = (int[]) v.getTag(R.id.item_click_foods);
            int groupPosition = position[0];
            int childPosition = position[1];
            if (v.getId() == R.id.iv_item_foods_list_add) {
                //加
                if (mList.get(groupPosition).dataList.get(childPosition).isPackageEnable()){
                    //若为套餐菜，则复制一份套餐菜数据到数量集合中
                    ZysFoodVoListEntity entity = mList.get(groupPosition).dataList.get(childPosition).copyEntity();
                    mList.get(groupPosition).dataList.add(entity);
                }else {
                    //若为正常菜，则数量加1，可半份的菜加0.5
                    mList.get(groupPosition).dataList.get(childPosition).specList.get(0).num += (mList.get(groupPosition).dataList.get(childPosition).halfEnable == 1?0.5:1);
                }
                // The changed group is handed to the home port, then the cart-data port, then the
                // home port again; both reduce branches below repeat the same order.
                AppContext.batchShopHomeInputPort.notifyDataChange(mList.get(groupPosition));
                AppContext.batchShopCarDataInputPort.notifyShopCarDataEntity(mList.get(groupPosition));
                AppContext.batchShopHomeInputPort.notifyDataChange(mList.get(groupPosition));
            } else if (v.getId() == R.id.iv_item_foods_list_reduce) {
                //减
                if (!mList.get(groupPosition).dataList.get(childPosition).specList.isEmpty()) {
                    mList.get(groupPosition).dataList.get(childPosition).specList.get(0).num -= (mList.get(groupPosition).dataList.get(childPosition).halfEnable != 1? 1:0.5);
                }
                //数量为0或为套餐菜时，直接删除
                if (mList.get(groupPosition).dataList.get(childPosition).isPackageEnable() || mList.get(groupPosition).dataList.get(childPosition).specList.get(0).num == 0) {
                    mList.get(groupPosition).dataList.remove(childPosition);
                    AppContext.batchShopHomeInputPort.notifyDataChange(mList.get(groupPosition));
                    AppContext.batchShopCarDataInputPort.notifyShopCarDataEntity(mList.get(groupPosition));
                    AppContext.batchShopHomeInputPort.notifyDataChange(mList.get(groupPosition));
                    // An emptied group is dropped, and once no groups remain the cart port clears
                    // the batch cart list; the home food list is refreshed either way.
                    if(mList.get(groupPosition).dataList.size() == 0){
                        mList.remove(groupPosition);
                    }
                    if(mList.size() == 0){
                        AppContext.batchShopCarInputPort.clearBatchShopCarList();
                    }
                    AppContext.batchShopHomeInputPort.foodListNotifyDataChange();
                } else {
                    AppContext.batchShopHomeInputPort.notifyDataChange(mList.get(groupPosition));
                    AppContext.batchShopCarDataInputPort.notifyShopCarDataEntity(mList.get(groupPosition));
                    AppContext.batchShopHomeInputPort.notifyDataChange(mList.get(groupPosition));
                }
            }
            // Rebinds every header and row so that counts, prices, button states and index tags
            // match the edited list.
            notifyDataSetChanged();
        }
    };


}
