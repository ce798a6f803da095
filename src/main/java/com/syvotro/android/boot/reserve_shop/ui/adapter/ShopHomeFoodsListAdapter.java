/*
 * Shows a shop's foods as one flat list under sticky category headers, and lets the user add or
 * remove portions straight from each row. setCategoryList flattens the categories into mFoodList
 * in category order, and getSortType maps a flat position back to its category index for the
 * headers. Every click goes through one shared listener, mClick, which finds the food by the
 * position stored in the view's tag. It then updates counts on the food entity and calls the
 * normal or batch cart ports in AppContext, chosen by isBatch. Adding a single-spec food also
 * flies a ball image toward animEndView on a temporary overlay.
 */
package com.syvotro.android.boot.reserve_shop.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.AppContext;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.reserve_pay.model.FoodsMenuItemData;
import com.syvotro.android.boot.reserve_shop.entity.FoodSpecListEntity;
import com.syvotro.android.boot.reserve_shop.entity.ZysFoodVoListEntity;
import com.syvotro.android.boot.reserve_shop.ui.FoodDetailPiece;
import com.syvotro.android.boot.reserve_shop.ui.PackageSelectPager;
import com.syvotro.android.boot.utils.ToastUtil;
import com.syvotro.android.image_loader.ImageLoader;
import com.melvenex.canteen.activity.singleton.Activities;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class ShopHomeFoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * When false, rows hide the add button and a row tap opens FoodDetailPiece instead of the
     * cart's detail view.
     */
    private boolean shopOpenBooking = true;
    /**
     * Buffet mode hides prices, spec labels and the number controls, and makes row taps do
     * nothing.
     */
    private boolean isBuffet = false;
    /**
     * Selects the batch cart ports (batchShopCarDataInputPort and the like) instead of the normal
     * ones for every cart read and update.
     */
    private boolean isBatch;
    private ViewGroup anim_mask_layout;
    private ImageView ball;
    private int[] startLocation;
    private View animEndView;
    /**
     * Only passed on to FoodDetailPiece when booking is closed.
     */
    private boolean canReserve;
    /**
     * All categories' foods flattened in category order; adapter positions index this list.
     */
    private List<ZysFoodVoListEntity> mFoodList = new ArrayList<>();
    private List<FoodsMenuItemData> mFoodMenuList = new ArrayList<>();

    public ShopHomeFoodsListAdapter(Context context, List<FoodsMenuItemData> category, View animEndView, boolean isCanReserve, boolean isBatch) {
        mContext = context;
        setCategoryList(category);
        this.animEndView = animEndView;
        this.canReserve = isCanReserve;
        this.isBatch = isBatch;
    }


    /**
     * Ids are plain positions, so they change when the list is rebuilt.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public FoodsViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_foods_list, viewGroup, false);
        return new FoodsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ZysFoodVoListEntity itemData = mFoodList.get(position);
        ((FoodsViewHolder) holder).mTvFoodName.setText(itemData.foodName);
        ((FoodsViewHolder) holder).mIvPackageIcon.setVisibility(itemData.foodType == 2 ? View.VISIBLE : View.GONE);
        // Shows the lowest spec price, stored in cents. For specs priced 1500 and 1250 the loop
        // keeps 1250, shown as ￥12.50. specList must not be empty.
        int price = itemData.specList.get(0).specPrice;
        for (int i = 0; i < itemData.specList.size(); i++) {
            FoodSpecListEntity data = itemData.specList.get(i);
            if (price > data.specPrice) {
                price = data.specPrice;
            }
        }

        ((FoodsViewHolder) holder).mTvFoodPrice.setText(String.format("￥%.2f", price / 100.0));
        if (!TextUtils.isEmpty(itemData.picUrl)) {
            ImageLoader.load(((FoodsViewHolder) holder).mIvFoodIcon,
                    String.format("%s%s?x-oss-process=style/watermark_resize", itemData.directory, itemData.picUrl));
        } else {
            ((FoodsViewHolder) holder).mIvFoodIcon.setImageResource(R.mipmap.store_img_dishes);
        }
        // Only shows the add button here; the reduce button's visibility is set again by the count
        // check below.
        if (itemData.canBooking && shopOpenBooking) {
            ((FoodsViewHolder) holder).mIVNumAdd.setVisibility(View.VISIBLE);
        } else {
            ((FoodsViewHolder) holder).mIvNumReduce.setVisibility(View.INVISIBLE);

            ((FoodsViewHolder) holder).mTvFoodNum.setText("");
            ((FoodsViewHolder) holder).mIVNumAdd.setVisibility(View.INVISIBLE);
        }
        // Each package chosen is added to the cart as its own copy with count 1. Counting cart
        // entries with this foodId therefore gives the number of packages bought, and that total
        // is written back to the first spec.
        if (itemData.isPackageEnable()) {
            int buyNum = 0;
            List<ZysFoodVoListEntity> shopCarList;
            if (isBatch) {
                shopCarList = AppContext.batchShopCarDataInputPort.getShopCarList();
            } else {
                shopCarList = AppContext.shopCarDataInputPort.getShopCarList();
            }
            for (ZysFoodVoListEntity data : shopCarList) {
                if (data.foodId == itemData.foodId) {
                    buyNum++;
                }
            }
            itemData.specList.get(0).num = buyNum;
        }
        // Stock of 0 or less shows the sold-out text, 1 to 3 shows how many are left. A reserved
        // food with more stock shows its limited quantity instead.
        if (itemData.foodAvailableNum <= 3) {
            ((FoodsViewHolder) holder).mTvLimit.setVisibility(View.VISIBLE);
            ((FoodsViewHolder) holder).mTvLimit.setText(itemData.foodAvailableNum <= 0 ? "已售罄" : String.format("仅剩%s份", NumberFormat.getInstance().format(itemData.foodAvailableNum)));
        } else if (itemData.isReserved > 0) {
            ((FoodsViewHolder) holder).mTvLimit.setVisibility(View.VISIBLE);
            ((FoodsViewHolder) holder).mTvLimit.setText(String.format("限量菜 %s份", NumberFormat.getInstance().format(itemData.foodAvailableNum)));
        } else {
            ((FoodsViewHolder) holder).mTvLimit.setVisibility(View.GONE);
        }
        // With nothing chosen the number is blank and reduce is hidden; add is enabled only while
        // stock remains.
        if (itemData.getNum() <= 0) {

            ((FoodsViewHolder) holder).mIVNumAdd.setEnabled(itemData.foodAvailableNum > 0);
            ((FoodsViewHolder) holder).mTvFoodNum.setText("");
            ((FoodsViewHolder) holder).mIvNumReduce.setVisibility(View.INVISIBLE);
        } else {
            // Add is disabled once the chosen count reaches the available stock.
            if (itemData.getNum() >= itemData.foodAvailableNum) {
                ((FoodsViewHolder) holder).mIVNumAdd.setEnabled(false);
            } else {
                ((FoodsViewHolder) holder).mIVNumAdd.setEnabled(true);
            }
            ((FoodsViewHolder) holder).mTvFoodNum.setText(NumberFormat.getInstance().format(itemData.getNum()));
            ((FoodsViewHolder) holder).mIvNumReduce.setVisibility(View.VISIBLE);
        }


        // The position is stored under item_click_foods so the shared mClick listener can find the
        // food for the row, the reduce button or the add button.
        holder.itemView.setTag(R.id.item_click_foods, position);
        holder.itemView.setOnClickListener(mClick);
        ((FoodsViewHolder) holder).mIvNumReduce.setTag(R.id.item_click_foods, position);
        ((FoodsViewHolder) holder).mIvNumReduce.setOnClickListener(mClick);
        ((FoodsViewHolder) holder).mIVNumAdd.setTag(R.id.item_click_foods, position);
        ((FoodsViewHolder) holder).mIVNumAdd.setOnClickListener(mClick);

        ((FoodsViewHolder) holder).mLabelUp.setVisibility(itemData.specList.size() > 1 ? View.VISIBLE : View.GONE);
        if (isBuffet) {
            ((FoodsViewHolder) holder).mLabelUp.setVisibility(View.GONE);
        }
        ((FoodsViewHolder) holder).mNumController.setVisibility(isBuffet ? View.GONE : View.VISIBLE);
        ((FoodsViewHolder) holder).mTvFoodPrice.setVisibility(isBuffet ? View.GONE : View.VISIBLE);
    }

    /**
     * A header id is the category index, so all rows of one category share one sticky header.
     */
    @Override
    public long getHeaderId(int i) {
        return getSortType(i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_foods_list_header, viewGroup, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        TextView sort = (TextView) viewHolder.itemView;
        // The header reads as category name followed by its food count in brackets.
        sort.setText(String.format("%s(%s)", mFoodMenuList.get(getSortType(position)).mItemName, mFoodMenuList.get(getSortType(position)).mFoodsList.size()));
        sort.setBackgroundColor(Color.WHITE);
    }

    @Override
    public int getItemCount() {
        return mFoodList.size();
    }

    /**
     * Called from the constructor too; replaces both lists and rebuilds the flat food list so
     * positions line up with getSortType.
     */
    public void setCategoryList(List<FoodsMenuItemData> foodsMenuItemDataList) {
        mFoodMenuList.clear();
        mFoodMenuList.addAll(foodsMenuItemDataList);
        mFoodList.clear();
        for (int i = 0; i < mFoodMenuList.size(); i++) {
            mFoodList.addAll(mFoodMenuList.get(i).mFoodsList);
        }
        notifyDataSetChanged();
    }

    public List<FoodsMenuItemData> getCategoryList() {
        return mFoodMenuList;
    }

    /**
     * Holds the row views found once in item_foods_list.
     */
    private class FoodsViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIvPackageIcon;
        private ImageView mIvFoodIcon;
        private TextView mTvFoodName;
        private TextView mTvLimit;
        private TextView mTvFoodPrice;
        private TextView mTvFoodNum;
        private ImageView mIvNumReduce;
        private ImageView mIVNumAdd;
        private TextView mLabelUp;
        private View mNumController;

        public FoodsViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvFoodName = itemView.findViewById(R.id.iv_item_food_list_name);
            mTvLimit = itemView.findViewById(R.id.tv_item_food_list_limit);
            mIvPackageIcon = itemView.findViewById(R.id.iv_package_icon);
            mTvFoodPrice = itemView.findViewById(R.id.iv_item_food_list_price);
            mIvFoodIcon = itemView.findViewById(R.id.iv_item_food_list_icon);
            mIvNumReduce = itemView.findViewById(R.id.iv_item_foods_list_reduce);
            mTvFoodNum = itemView.findViewById(R.id.tv_item_foods_list_num);
            mIVNumAdd = itemView.findViewById(R.id.iv_item_foods_list_add);
            mLabelUp = itemView.findViewById(R.id.label_item_food_list_up);
            mNumController = itemView.findViewById(R.id.num_controller);

        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Dispatches on the clicked view's id: the add button, the reduce button, or otherwise the row
     * itself.
     */
    private View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int pos = (int) v.getTag(R.id.item_click_foods);
            ZysFoodVoListEntity item = mFoodList.get(pos);

            if (v.getId() == R.id.iv_item_foods_list_add) {
                // A food with several specs cannot be added directly; the detail view lets the
                // user pick a spec.
                if (item.specList.size() > 1) {
                    if (isBatch) {
                        AppContext.batchShopCarInputPort.showBatchFoodDetailView(item);
                    } else {
                        AppContext.shopCarInputPort.showFoodDetailView(item);
                    }


                } else {
                    if (item.isPackageEnable()) {
                        // Opens the package selection pager in box 0. Only on Result.OK is a fresh
                        // copy with count 1 added, and the list, home list and this row are
                        // refreshed.
                        Boxes.getInstance().getBox(0).add(new PackageSelectPager(item, false), (result, piece) -> {
                            if (result == Result.OK) {
                                ZysFoodVoListEntity data = item.copyEntity();
                                data.specList.get(0).num = 1;
                                if (isBatch) {
                                    AppContext.batchShopCarDataInputPort.addFood(data);
                                    AppContext.batchShopCarDataInputPort.updateFoodList();
                                    AppContext.batchShopHomeInputPort.foodListNotifyDataChange();
                                } else {
                                    AppContext.shopCarDataInputPort.addFood(data);
                                    AppContext.shopCarDataInputPort.updateFoodList();
                                    AppContext.shopHomeInputPort.foodListNotifyDataChange();
                                }
                                notifyItemChanged(pos);
                            }
                        });


                    } else {
                        // The fly animation starts from the add button's position in the window.
                        startLocation = new int[2];
                        v.getLocationInWindow(startLocation);
                        ball = new ImageView(mContext);
                        ball.setImageResource(R.mipmap.store_icon_add_1);
                        setAnim(ball, startLocation);
                        // Foods with halfEnable == 1 step by half a portion, others by one.
                        item.specList.get(0).num += item.halfEnable == 1 ? 0.5 : 1;
                        // The first step puts the entity into the cart; later steps only refresh
                        // the cart. For example, a half-enabled food going 0 to 0.5 is added, and
                        // 0.5 to 1 only triggers updateFoodList.
                        if (item.specList.get(0).num == 0.5 || (item.specList.get(0).num == 1 && item.halfEnable != 1)) {
                            if (isBatch) {
                                AppContext.batchShopCarDataInputPort.addFood(item);
                            } else {
                                AppContext.shopCarDataInputPort.addFood(item);
                            }
                        } else {
                            if (isBatch) {
                                AppContext.batchShopCarDataInputPort.updateFoodList();
                            } else {
                                AppContext.shopCarDataInputPort.updateFoodList();
                            }
                        }
                        notifyDataSetChanged();
                    }
                }
            } else if (v.getId() == R.id.iv_item_foods_list_reduce) {

                // For a multi-spec food, the loop checks whether any two cart entries share a
                // foodId. If they do, removal is refused with a toast sending the user to the
                // cart.
                if (item.specList.size() > 1) {
                    List<ZysFoodVoListEntity> shopCarList;
                    if (isBatch) {
                        shopCarList = AppContext.batchShopCarDataInputPort.getShopCarList();
                    } else {
                        shopCarList = AppContext.shopCarDataInputPort.getShopCarList();
                    }
                    for (int i = 0; i < shopCarList.size(); i++) {
                        for (int j = shopCarList.size() - 1; j > i; j--) {
                            if (shopCarList.get(i).foodId == shopCarList.get(j).foodId) {
                                ToastUtil.showToast(Activities.getInstance().getContext(), "多规格菜请前往购物车删除");
                                return;
                            }
                        }
                    }
                }
                // More than one package of this food cannot be removed from here, because the
                // copies sit in the cart as separate entries.
                if (item.isPackageEnable() && item.getNum() > 1) {
                    ToastUtil.showToast(Activities.getInstance().getContext(), "规则套餐请前往购物车删除");
                    return;
                }
                // The cart holds its own copy of a package: zero it so updateFoodList drops it.
                if (item.isPackageEnable()) {
                    List<ZysFoodVoListEntity> shopCarList;
                    if (isBatch) {
                        shopCarList = AppContext.batchShopCarDataInputPort.getShopCarList();
                    } else {
                        shopCarList = AppContext.shopCarDataInputPort.getShopCarList();
                    }
                    for (ZysFoodVoListEntity data : shopCarList) {
                        if (data.foodId == item.foodId) {
                            data.specList.get(0).num = 0;
                        }
                    }
                }
                // Picks the last spec with a positive count and falls back to spec 0. Reduce is
                // only shown when getNum() is above zero.
                int index = 0;
                for (int i = 0; i < item.specList.size(); i++) {
                    if (item.specList.get(i).num > 0) {
                        index = i;
                    }
                }
                item.specList.get(index).num -= item.halfEnable == 1 ? 0.5 : 1;
                if (isBatch) {
                    AppContext.batchShopCarDataInputPort.updateFoodList();

                } else {
                    AppContext.shopCarDataInputPort.updateFoodList();
                }
                notifyDataSetChanged();
            } else {
                // Row taps are ignored in buffet mode.
                if (isBuffet) {
                    return;
                }
                if (shopOpenBooking) {
                    if (isBatch) {
                        AppContext.batchShopCarInputPort.showBatchFoodDetailView(item);
                    } else {
                        AppContext.shopCarInputPort.showFoodDetailView(item);
                    }
                } else {
                    // With booking closed, the read-only detail piece is shown in box 0 rather
                    // than the cart's detail view.
                    Boxes.getInstance().getBox(0).add(new FoodDetailPiece(item, null, canReserve, isBatch));
                }

            }
        }
    };

    /**
     * Maps a flat position to its category index by summing category sizes until the position
     * falls below the running total. For sizes [2, 3], position 1 gives 0 and position 3 gives 1.
     * It returns -1 when there are no categories.
     */
    public int getSortType(int position) {
        int sort = -1;
        int sum = 0;
        for (int i = 0; i < mFoodMenuList.size(); i++) {
            if (position < sum) {
                return sort;
            }
            sort++;
            sum += mFoodMenuList.get(i).mFoodsList.size();
        }
        return sort;
    }

    /**
     * 创建动画层
     */
    private ViewGroup createAnimLayout() {
        // A new full-screen transparent layer is added to the activity's decor view for each
        // animation. It is removed again when the animation ends.
        ViewGroup rootView = (ViewGroup) Activities.getInstance().getActivity().getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setId(Integer.MAX_VALUE);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * 将View添加到动画层
     */
    private View addViewToAnimLayout(final ViewGroup parent, final View view, int[] location) {
        // The view is placed at the start point through left and top margins inside the overlay.
        int x = location[0];
        int y = location[1];

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * The ball is added to a new overlay and then positioned, before the end point is measured.
     */
    private void setAnim(final View v, int[] startLocation) {
        anim_mask_layout = null;
        anim_mask_layout = createAnimLayout();
        anim_mask_layout.addView(v);

        final View view = addViewToAnimLayout(anim_mask_layout, v, startLocation);


        int[] endLocation = new int[2];
        animEndView.getLocationInWindow(endLocation);


        // The horizontal target is x = 40 in the window, whatever the start. For example, a start
        // at x 900 gives endX -860. The vertical target is animEndView's top.
        int endX = 0 - startLocation[0] + 40;
        int endY = endLocation[1] - startLocation[1];
        TranslateAnimation translateAnimationX = new TranslateAnimation(0,
                endX, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);
        translateAnimationX.setFillAfter(true);
        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
        // X moves linearly while Y accelerates, so the ball follows a falling curve.
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);
        translateAnimationX.setFillAfter(true);

        // Passing false lets each translation keep its own interpolator inside the set; both run
        // for 400 ms.
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);

        set.setDuration(400);

        view.startAnimation(set);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v.setVisibility(View.GONE);
                final ViewGroup layer = (ViewGroup) v.getParent();
                if (layer != null) {
                    // Removal of the overlay is posted, so the view tree is not changed inside the
                    // animation callback.
                    layer.post(() -> {
                        ViewGroup root = (ViewGroup) layer.getParent();
                        if (root != null) {
                            root.removeView(layer);
                        }
                    });
                }
            }
        });

    }


    /**
     * Takes effect on the next bind; nothing is refreshed here.
     */
    public void setShopOpenBooking(boolean shopOpenBooking) {
        this.shopOpenBooking = shopOpenBooking;
    }

    public void isBuffet(boolean isBuffet) {
        this.isBuffet = isBuffet;
    }

    public void clearFoodList() {
        mFoodList.clear();
        mFoodMenuList.clear();
        notifyDataSetChanged();
    }

    public List<ZysFoodVoListEntity> getFoodList() {
        return mFoodList;
    }

    /**
     * Replaces only the flat list; categories and headers are left as they are, and no refresh is
     * triggered.
     */
    public void setFoodList(List<ZysFoodVoListEntity> shopCarList) {
        mFoodList.clear();
        mFoodList.addAll(shopCarList);
    }
}
