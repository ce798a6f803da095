/*
 * Binds shopping-cart entries held in the public list to rows showing name, quantity, a spec or
 * component hint, stock text and price, and turns add, reduce and package-edit taps into changes
 * on that same list. Each row's buttons carry their position as a tag under R.id.item_click_foods,
 * and one shared click listener reads it back to find the entry. After a change the listener
 * pushes it to the cart and shop-home ports in AppContext and rebinds every row. Package-edit
 * instead opens PackageSelectPager and refreshes only when the pager closes with Result.OK. A
 * package's quantity grows by adding copies as extra rows rather than by raising a count.
 */
package com.syvotro.android.boot.reserve_shop.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.AppContext;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.reserve_shop.entity.FoodItemsEntity;
import com.syvotro.android.boot.reserve_shop.entity.FoodSpecListEntity;
import com.syvotro.android.boot.reserve_shop.entity.ZysFoodVoListEntity;
import com.syvotro.android.boot.reserve_shop.ui.PackageSelectPager;
import com.melvenex.canteen.activity.singleton.Activities;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class ShopCarFoodListInfoAdapter extends RecyclerView.Adapter<ShopCarFoodListInfoAdapter.ViewHolder> {
    /**
     * Public and edited directly by the click listener, which adds entries, removes them and
     * changes quantities; the adapter keeps no separate copy.
     */
    public List<ZysFoodVoListEntity> list = new ArrayList<>();
    private Context context;
    /**
     * Optional; it is told the tapped position after a package copy is added, or after a row is
     * removed while other rows remain.
     */
    private OnShopCarListItemClick onItemClickListener;

    public ShopCarFoodListInfoAdapter(Context context){
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_shopcar_info,viewGroup,false);
        return new ViewHolder(view);
    }

    /**
     * Scales by the physical horizontal dpi over DENSITY_DEFAULT (160) rather than by the logical
     * density, then rounds; with xdpi 320, 150 dp gives 300 px.
     */
    private int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        ZysFoodVoListEntity itemData = list.get(i);
        viewHolder.mTvFoodName.setText(itemData.foodName);
        // Package rows show the edit button, so the name is capped at 150 dp instead of 300 dp to
        // leave room for it. The context comes from the Activities singleton, not from the
        // constructor.
        if (itemData.isPackageEnable()) {
            viewHolder.mTvPackageEdit.setVisibility(View.VISIBLE);
            viewHolder.mTvFoodName.setMaxWidth(dpToPx(Activities.getInstance().getContext(), 150));
        } else {
            viewHolder.mTvPackageEdit.setVisibility(View.GONE);
            viewHolder.mTvFoodName.setMaxWidth(dpToPx(Activities.getInstance().getContext(), 300));
        }
        // Package rows always show 1 because each copy is its own row. Other rows read num from
        // the first spec, so their specList must not be empty.
        double foodNum = itemData.isPackageEnable() ? 1 : itemData.specList.get(0).num;
        viewHolder.mTvFoodNum.setText(NumberFormat.getInstance().format(foodNum));
        // For multi-spec items, the hint, the stock and the add limit all come from the first spec
        // only.
        if (itemData.isDuoGuiGe) {
            FoodSpecListEntity foodSpecEntity = itemData.specList.get(0);
            viewHolder.mTvFoodHint.setText(foodSpecEntity.specName);
            // Stock text rule, repeated in each branch: at 0 or below the sold-out text is shown;
            // from 1 to 3 the remaining count is shown, so 2 gives "仅剩2份"; above 3 the
            // limited-quantity text appears only when isReserved > 0, otherwise the text is blank.
            if (foodSpecEntity.foodAvailableNum <= 3) {
                viewHolder.mTvLimit.setText(foodSpecEntity.foodAvailableNum <= 0 ? "已售罄  " :
                        String.format("仅剩%s份  ", NumberFormat.getInstance().format(foodSpecEntity.foodAvailableNum)));
            } else {
                if (itemData.isReserved > 0) {
                    viewHolder.mTvLimit.setText(String.format("限量菜 %s份  ", NumberFormat.getInstance().format(foodSpecEntity.foodAvailableNum)));
                } else {
                    viewHolder.mTvLimit.setText("");
                }
            }
            // Add stays enabled while the quantity is below the spec's available count; num 3 with
            // 3 available disables it.
            viewHolder.mIvAdd.setEnabled(foodNum < foodSpecEntity.foodAvailableNum);
        } else {
            if (itemData.items.size() > 0) {
                StringBuilder hint = new StringBuilder();
                // Each component adds "name(spec) x count," to the hint.
                for (FoodItemsEntity itemBean : itemData.items) {
                    // Package rows list only components with foodNum > 0; other rows list every
                    // component with its itemCnt.
                    if (itemData.isPackageEnable()) {
                        if (itemBean.foodNum > 0) {
                            hint.append(itemBean.foodName)
                                    .append("(").append(itemBean.specName).append(")")
                                    .append(" x ").append(NumberFormat.getInstance().format(itemBean.foodNum)).append(",");
                        }
                    } else {
                        hint.append(itemBean.foodName)
                                .append("(").append(itemBean.specName).append(")")
                                .append(" x ").append(NumberFormat.getInstance().format(itemBean.itemCnt)).append(",");
                    }
                }
                // Drops the trailing comma; if nothing was appended the hint is empty.
                viewHolder.mTvFoodHint.setText(hint.toString().length() > 0 ?
                        hint.delete(hint.toString().length() - 1, hint.toString().length()).toString() : "");
                if (itemData.foodAvailableNum <= 3) {
                    viewHolder.mTvLimit.setText(itemData.foodAvailableNum <= 0 ? "已售罄  " :
                            String.format("仅剩%s份  ", NumberFormat.getInstance().format(itemData.foodAvailableNum)));
                } else {
                    if (itemData.isReserved > 0) {
                        viewHolder.mTvLimit.setText(String.format("限量菜 %s份  ", NumberFormat.getInstance().format(itemData.foodAvailableNum)));
                    } else {
                        viewHolder.mTvLimit.setText("");
                    }
                }
                // Each package copy is a separate row, so the copies sharing this foodId are
                // counted and add is enabled while that count is below foodAvailableNum; two
                // copies with 2 available disable add on both rows.
                if(itemData.isPackageEnable()){
                    double shopCarNum = 0;
                    for(ZysFoodVoListEntity entity : list){
                        if(entity.foodId == itemData.foodId){
                            shopCarNum += 1;
                        }
                    }
                    viewHolder.mIvAdd.setEnabled(shopCarNum < itemData.foodAvailableNum);
                }else {
                    viewHolder.mIvAdd.setEnabled(foodNum < itemData.foodAvailableNum);
                }
            } else {
                // With no components the hint is blank, and add compares the quantity with the
                // entry's own foodAvailableNum.
                viewHolder.mTvFoodHint.setText("");
                if (itemData.foodAvailableNum <= 3) {
                    viewHolder.mTvLimit.setText(itemData.foodAvailableNum <= 0 ? "已售罄  " :
                            String.format("仅剩%s份  ", NumberFormat.getInstance().format(itemData.foodAvailableNum)));
                } else {
                    if (itemData.isReserved > 0) {
                        viewHolder.mTvLimit.setText(String.format("限量菜 %s份  ", NumberFormat.getInstance().format(itemData.foodAvailableNum)));
                    } else {
                        viewHolder.mTvLimit.setText("");
                    }
                }
                viewHolder.mIvAdd.setEnabled(foodNum < itemData.foodAvailableNum);
            }
        }
        // The detail block is hidden only when both the stock text and the hint are blank after
        // trimming.
        viewHolder.mLlFoodDetail.setVisibility(TextUtils.isEmpty(viewHolder.mTvLimit.getText().toString().trim())
                && TextUtils.isEmpty(viewHolder.mTvFoodHint.getText().toString().trim()) ? View.GONE : View.VISIBLE);
        // The price is multiplied by the quantity (1 for packages), floored, divided by 100 and
        // shown with two decimals; 1250 at quantity 1.5 gives 1875, shown as "￥18.75".
        viewHolder.mTvFoodPrice.setText(String.format("￥%.2f", Math.floor(itemData.foodPrice * (itemData.isPackageEnable() ? 1 : foodNum))/100.00));
        // The label view is visible only on the last row.
        viewHolder.mViewLabel.setVisibility(i == list.size() - 1 ? View.VISIBLE : View.GONE);
        // The stored position is valid only while the list stays unchanged, which is why each
        // change below rebinds every row with notifyDataSetChanged.
        viewHolder.mIvReduce.setTag(R.id.item_click_foods, i);
        viewHolder.mIvReduce.setOnClickListener(mClick);
        viewHolder.mIvAdd.setTag(R.id.item_click_foods, i);
        viewHolder.mIvAdd.setOnClickListener(mClick);
        viewHolder.mTvPackageEdit.setTag(R.id.item_click_foods, i);
        viewHolder.mTvPackageEdit.setOnClickListener(mClick);
    }

    private View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = (int) v.getTag(R.id.item_click_foods);
            if (v.getId() == R.id.iv_item_foods_list_add) {
                // A package add appends a copy from copyEntity, registers that copy with the cart
                // data port, and reports the original row's index.
                if (list.get(index).isPackageEnable()) {//如果是套餐
                    ZysFoodVoListEntity copyEntity = list.get(index).copyEntity();
                    list.add(copyEntity);
                    // 添加套餐菜品到购物车
                    AppContext.shopCarDataInputPort.addFood(copyEntity);
                    if (onItemClickListener != null) {
                        onItemClickListener.onShopCarListItemClick(index);
                    }
                } else {
                    // A plain add raises the first spec's num by 0.5 when halfEnable is 1,
                    // otherwise by 1.
                    list.get(index).specList.get(0).num += (list.get(index).halfEnable == 1 ? 0.5 : 1);
                }
            } else if (v.getId() == R.id.iv_item_foods_list_reduce) {
                // Reduce lowers num by the same step, and only when a spec exists.
                if (!list.get(index).specList.isEmpty()) {
                    list.get(index).specList.get(0).num -= (list.get(index).halfEnable == 1 ? 0.5 : 1);
                }

                // A package row is always removed, and any other row is removed when its num
                // reaches exactly 0. Steps of 0.5 and 1 are exact in binary, so 1.0 − 0.5 − 0.5
                // compares equal to 0.
                if (list.get(index).isPackageEnable() || list.get(index).specList.get(0).num == 0) {
                    if(list.get(index).isPackageEnable()){
                        // Only package rows are removed from the data port here; other rows reach
                        // it through updateFoodList below.
                        AppContext.shopCarDataInputPort.removeFood(list.get(index));
                    }
                    list.remove(index);
                    // When the last row goes, the cart list is closed and the listener is not
                    // called.
                    if (list.size() == 0) {
                        AppContext.shopCarInputPort.closeShopCarList();
                    } else {
                        if (onItemClickListener != null) {
                            onItemClickListener.onShopCarListItemClick(index);
                        }
                    }
                }
            } else if (v.getId() == R.id.tv_shop_car_list_package_edit) {
                // The pager gets the entry and edits it; return skips the immediate refresh, which
                // the callback performs only on Result.OK.
                PackageSelectPager packageSelectPager = new PackageSelectPager(list.get(index), true);
                Boxes.getInstance().getBox(0).add(packageSelectPager, new GuiPiece.Callback() {
                    @Override
                    public void onViewClosed(Result result, GuiPiece piece) {
                        if (result == Result.OK) {
                            AppContext.shopCarDataInputPort.updateFoodList();
                            AppContext.shopHomeInputPort.foodListNotifyDataChange();
                            notifyDataSetChanged();
                        }
                    }
                });
                return;
            }
            // This is the common refresh after add or reduce: cart data first, then the home food
            // list, then this adapter's rows.
            AppContext.shopCarDataInputPort.updateFoodList();
            AppContext.shopHomeInputPort.foodListNotifyDataChange();
            notifyDataSetChanged();
        }
    };

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the views of one item_shopcar_info row so binding avoids repeated lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView mTvFoodName;
        private TextView mTvLimit;
        private final TextView mTvPackageEdit;
        private TextView mTvFoodPrice;
        private TextView mTvFoodHint;
        private LinearLayout mLlFoodDetail;
        private ImageView mIvReduce;
        private ImageView mIvAdd;
        private TextView mTvFoodNum;
        private View mViewLabel;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvFoodName = (TextView) itemView.findViewById(R.id.tv_shop_car_list_food_name);
            mTvLimit = (TextView) itemView.findViewById(R.id.tv_shop_car_list_limit);
            mTvPackageEdit = (TextView) itemView.findViewById(R.id.tv_shop_car_list_package_edit);
            mTvFoodPrice = (TextView) itemView.findViewById(R.id.tv_shop_car_list_food_price);
            mTvFoodHint = (TextView) itemView.findViewById(R.id.tv_shop_car_list_food_hint);
            mLlFoodDetail = (LinearLayout) itemView.findViewById(R.id.ll_shop_car_list_food_detail);
            mIvReduce = (ImageView) itemView.findViewById(R.id.iv_item_foods_list_reduce);
            mIvAdd = (ImageView) itemView.findViewById(R.id.iv_item_foods_list_add);
            mTvFoodNum = (TextView) itemView.findViewById(R.id.tv_item_foods_list_num);
            mViewLabel = itemView.findViewById(R.id.label_item_shop_list_item);
        }


    }

    /**
     * Can be set at any time, because the click listener reads the field when a tap happens.
     */
    public void setOnItemClickListener(OnShopCarListItemClick onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnShopCarListItemClick{
        public void onShopCarListItemClick(int index);
    }

}
