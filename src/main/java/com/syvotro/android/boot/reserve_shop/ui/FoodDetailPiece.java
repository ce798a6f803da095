/*
 * Shows a detail pop-up for one food: image, name, price, a quantity stepper, a stock label, and
 * either a grid of specs (when there is more than one) or the contents of a package (foodType 2).
 * Add and reduce taps change the num of the chosen spec directly on the passed-in entity. The
 * first add builds a new cart entry, and later changes only refresh the cart list; isBatch picks
 * the batch or the normal cart and home ports. Package-enabled foods open PackageSelectPager
 * instead of stepping, and a plain add also flies a ball image across an overlay towards
 * animEndView.
 */
package com.syvotro.android.boot.reserve_shop.ui;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.AppContext;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.reserve_shop.entity.FoodItemsEntity;
import com.syvotro.android.boot.reserve_shop.entity.FoodSpecListEntity;
import com.syvotro.android.boot.reserve_shop.entity.ZysFoodVoListEntity;
import com.syvotro.android.boot.reserve_shop.ui.adapter.FoodDetailDuoGuiGeAdapter;
import com.syvotro.android.boot.utils.ToastUtil;
import com.syvotro.android.boot.widget.GridLayoutDecoration;
import com.syvotro.android.image_loader.ImageLoader;
import com.melvenex.canteen.activity.singleton.Activities;

import java.text.NumberFormat;
import java.util.List;

public class FoodDetailPiece extends GuiPiece {
    /**
     * Shared with the caller: spec counts are written back into its specList, so the list behind
     * this pop-up sees them without a copy.
     */
    private ZysFoodVoListEntity entity;
    /**
     * Chooses the batch cart and home ports over the normal ones in every cart call made here.
     */
    private boolean isBatch;
    /**
     * Its window Y position is where the add-animation ball falls to.
     */
    private View animEndView;
    private ImageView mIvFoodImg;
    private ImageView mIvClose;
    private TextView mTvFoodName;
    private TextView mTvFoodPrice;
    private ImageView mIvReduce;
    private ImageView mIvAdd;
    private TextView mTvNum;
    /**
     * When false, the add button is hidden at setup, while the count and stock label are still
     * shown.
     */
    private boolean mCanReserve;
    private ScrollView mScrollView;

    private TextView mTvLabelGuiGe;
    private RecyclerView mRvGuiGe;
    private TextView mTvLabelTaoCan;
    private TextView mTvTaoCanInfo;
    /**
     * Created only when the entity has more than one spec; every use of it below is guarded by
     * that size check or by a null check.
     */
    private FoodDetailDuoGuiGeAdapter mAdapter;
    private ImageView mBall;
    private ViewGroup mAnimMaskLayout;
    /**
     * Window coordinates of the add button at the moment of the last add tap, used as the ball's
     * start point.
     */
    private int[] mStartLocation;

    private TextView mTvLimit;


    /**
     * Only stores the arguments; no view work happens until onCreateView.
     */
    public FoodDetailPiece(ZysFoodVoListEntity entity, View animEndView, boolean isCanReserve, boolean isBatch) {
        this.entity = entity;
        this.animEndView = animEndView;
        this.mCanReserve = isCanReserve;
        this.isBatch = isBatch;
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        // Runs after the super call so that the inherited view is read only after the base setup.
        initView(view);
    }

    private void initView(View view) {

        mScrollView = view.findViewById(R.id.scroll_shop_detail);
        mIvFoodImg = view.findViewById(R.id.iv_shop_detail_img);
        if (!TextUtils.isEmpty(entity.picUrl)) {
            // The URL is directory and picUrl joined, plus a fixed processing query; for example
            // "img/" and "a.jpg" give "img/a.jpg?x-oss-process=style/watermark_resize".
            ImageLoader.load(mIvFoodImg, String.format("%s%s?x-oss-process=style/watermark_resize", entity.directory, entity.picUrl));
        }

        mIvClose = view.findViewById(R.id.iv_shop_detail_close);
        mIvClose.setOnClickListener(mClick);

        mTvFoodName = view.findViewById(R.id.tv_shop_detail_name);
        mTvFoodName.setText(entity.foodName);
        // Only type 2 (a package) keeps the drawable that the layout puts beside the name.
        if (entity.foodType != 2) {
            mTvFoodName.setCompoundDrawables(null, null, null, null);
        }


        mTvLimit = view.findViewById(R.id.tv_shop_detail_limit);

        mTvFoodPrice = view.findViewById(R.id.tv_shop_detail_price);
        // Prices are held in cents; 1250 becomes "￥12.5" through the default-locale NumberFormat,
        // which drops trailing zeros.
        mTvFoodPrice.setText(String.format("￥%s", NumberFormat.getInstance().format(entity.foodPrice / 100.0)));

        mIvReduce = view.findViewById(R.id.iv_shop_detail_reduce);
        mIvReduce.setOnClickListener(mClick);

        mIvAdd = view.findViewById(R.id.iv_shop_detail_add);
        mIvAdd.setOnClickListener(mClick);

        mTvNum = view.findViewById(R.id.tv_shop_detail_num);

        // Either flag alone hides add, but reduce stays usable so an existing count can still be
        // lowered.
        if (!entity.canBooking || !mCanReserve) {
            mIvAdd.setVisibility(View.INVISIBLE);
        }
        // Assumes specList has at least one spec; spec 0 supplies the first count shown, both for
        // single-spec and multi-spec foods.
        FoodSpecListEntity foodSpecListEntity = entity.specList.get(0);
        double num = foodSpecListEntity.num;
        // A count of 0 or below shows as blank, and 1.5 shows as "1.5".
        mTvNum.setText(String.valueOf(num <= 0 ? "" : NumberFormat.getInstance().format(num)));
        // Shown here and hidden again further down when the count is 0 or below, so both stock
        // branches can run first.
        mIvReduce.setVisibility(View.VISIBLE);

        // Multi-spec foods take stock from spec 0, and single-spec foods from the entity itself.
        if (entity.specList.size() > 1) {
            // Add stays enabled only while the count is below stock; a count of 2 with 2 available
            // disables it.
            mIvAdd.setEnabled(num < foodSpecListEntity.foodAvailableNum);
            // With 3 or fewer left, the label shows the sold-out text at 0 or below, otherwise the
            // "N left" text; for example, 2 available gives "仅剩2份".
            if (foodSpecListEntity.foodAvailableNum <= 3) {
                mTvLimit.setVisibility(View.VISIBLE);
                mTvLimit.setText(foodSpecListEntity.foodAvailableNum <= 0 ? "已售罄" : String.format("仅剩%s份", NumberFormat.getInstance().format(foodSpecListEntity.foodAvailableNum)));
            } else if (entity.isReserved > 0) {
                mTvLimit.setVisibility(View.VISIBLE);
                mTvLimit.setText(String.format("限量菜 %s份", NumberFormat.getInstance().format(foodSpecListEntity.foodAvailableNum)));
            } else {
                mTvLimit.setVisibility(View.GONE);
            }
        } else {
            mIvAdd.setEnabled(num < entity.foodAvailableNum);
            if (entity.foodAvailableNum <= 3) {
                mTvLimit.setVisibility(View.VISIBLE);
                mTvLimit.setText(entity.foodAvailableNum <= 0 ? "已售罄" : String.format("仅剩%s份", NumberFormat.getInstance().format(entity.foodAvailableNum)));
            } else if (entity.isReserved > 0) {
                mTvLimit.setVisibility(View.VISIBLE);
                mTvLimit.setText(String.format("限量菜 %s份", NumberFormat.getInstance().format(entity.foodAvailableNum)));
            } else {
                mTvLimit.setVisibility(View.GONE);
            }
        }
        if (num <= 0) {
            mIvReduce.setVisibility(View.INVISIBLE);
        }

        //多规格
        mTvLabelGuiGe = view.findViewById(R.id.label_shop_detail_guige);
        mRvGuiGe = view.findViewById(R.id.rv_shop_detail_recycleyview);

        //套餐详情
        mTvLabelTaoCan = view.findViewById(R.id.label_shop_detail_taocanName);
        mTvTaoCanInfo = view.findViewById(R.id.tv_shop_detail_taocanInfo);

        // Every optional section is hidden first, and at most one is shown again below, so a food
        // is never shown with both.
        mTvLabelTaoCan.setVisibility(View.GONE);
        mTvTaoCanInfo.setVisibility(View.GONE);
        mTvLabelGuiGe.setVisibility(View.GONE);
        mRvGuiGe.setVisibility(View.GONE);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mScrollView.getLayoutParams();
        // 300dp is turned into pixels with the display density; at density 2 this gives 600px, the
        // height used when neither section shows.
        layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, getContext().getResources().getDisplayMetrics());

        if (entity.specList.size() > 1) {
            mTvLabelGuiGe.setVisibility(View.VISIBLE);
            mRvGuiGe.setVisibility(View.VISIBLE);

            // Specs are laid out as a vertical grid of three per row.
            GridLayoutManager mCompanyListLayoutManager = new GridLayoutManager(getContext(), 3);
            mRvGuiGe.setLayoutManager(mCompanyListLayoutManager);
            mCompanyListLayoutManager.setOrientation(GridLayoutManager.VERTICAL);

            mAdapter = new FoodDetailDuoGuiGeAdapter(getContext(), entity.canBooking);
            // The adapter holds the same spec objects in the same order, so its selected position
            // indexes entity.specList directly in the click handlers.
            mAdapter.specList.addAll(entity.specList);
            // A spec tap refreshes price, count and stock for that spec through itemClickListener.
            mAdapter.setOnItemClick(itemClickListener);
            mRvGuiGe.addItemDecoration(new GridLayoutDecoration(10, 10, 0));

            mRvGuiGe.setAdapter(mAdapter);

            mRvGuiGe.setItemAnimator(new DefaultItemAnimator());
            mRvGuiGe.setHasFixedSize(true);
            // The grid sits inside mScrollView, so it does not scroll on its own.
            mRvGuiGe.setNestedScrollingEnabled(false);//防止嵌套滑动


            // A taller 400dp area makes room for the grid; the package branch uses the same
            // height.
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 400, getContext().getResources().getDisplayMetrics());
        } else if (entity.foodType == 2) {//套餐
            mTvLabelTaoCan.setVisibility(View.VISIBLE);
            mTvTaoCanInfo.setVisibility(View.VISIBLE);

            // Each item is written as "name(spec) x count," and the last comma is then cut; for
            // example, two items give "Rice(L) x 1,Soup(S) x 2", and no items give "".
            StringBuilder builder = new StringBuilder();
            for (FoodItemsEntity itemsEntity : entity.items) {
                builder.append(itemsEntity.foodName);
                builder.append("(");
                builder.append(itemsEntity.specName);//规格名称
                builder.append(")");
                builder.append(" x ");
                builder.append(NumberFormat.getInstance().format(itemsEntity.itemCnt));
                builder.append(",");
            }
            mTvTaoCanInfo.setText(builder.toString().length() > 0 ? builder.delete(builder.toString().length() - 1, builder.toString().length()) : "");

            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 400, getContext().getResources().getDisplayMetrics());
        }

        // The height was changed on the params object, and setting it back applies the change.
        mScrollView.setLayoutParams(layoutParams);

    }

    /**
     * Handles the close, add and reduce buttons; any click that is not close is treated as add or
     * reduce.
     */
    private View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == mIvClose.getId()) {
                remove();
            } else {
                // num is a local copy of the selected spec's count; it is written back after the
                // step so that the later checks read the new value.
                double num = entity.specList.get(entity.specList.size() > 1 ? mAdapter.getSelectorPosition() : 0).num;
                FoodSpecListEntity foodSpecEntity = entity.specList.get(entity.specList.size() > 1 ? mAdapter.getSelectorPosition() : 0);
                if (v.getId() == mIvAdd.getId()) {
                    // Package-enabled foods skip the stepper: the package picker opens in box 0,
                    // this pop-up closes right away, and only an OK result adds a copy with a
                    // count of 1 and refreshes the cart and home list.
                    if (entity.isPackageEnable()) {
                        Boxes.getInstance().getBox(0).add(new PackageSelectPager(entity, false), (result, resultPiece) -> {
                            if (result == Result.OK) {
                                ZysFoodVoListEntity copyEntiy = entity.copyEntity();
                                copyEntiy.specList.get(0).num = 1;
                                if (isBatch) {
                                    AppContext.batchShopCarDataInputPort.addFood(copyEntiy);
                                    AppContext.batchShopCarDataInputPort.updateFoodList();
                                    AppContext.batchShopHomeInputPort.foodListNotifyDataChange();
                                } else {
                                    AppContext.shopCarDataInputPort.addFood(copyEntiy);
                                    AppContext.shopCarDataInputPort.updateFoodList();
                                    AppContext.shopHomeInputPort.foodListNotifyDataChange();
                                }
                            }
                        });
                        remove();
                        return;
                    } else {
                        // The ball starts from the add button's current window position.
                        mStartLocation = new int[2];
                        v.getLocationInWindow(mStartLocation);
                        mBall = new ImageView(getContext());
                        mBall.setImageResource(R.mipmap.store_icon_add_1);// 设置小球的图片

                        setAnim(mBall, mStartLocation);// 开始执行动画

                        // Foods with halfEnable 1 step by 0.5, others by 1, so a count goes 0,
                        // 0.5, 1 or 0, 1, 2.
                        num += entity.halfEnable == 1 ? 0.5 : 1;
                        if (num > 0) {
                            mIvReduce.setVisibility(View.VISIBLE);
                            if (entity.specList.size() > 1) {
                                // Multi-spec stock comes from the selected spec, and single-spec
                                // stock from the entity, as in initView.
                                mIvAdd.setEnabled(num < foodSpecEntity.foodAvailableNum);
                            } else {
                                mIvAdd.setEnabled(num < entity.foodAvailableNum);
                            }

                        }
                    }
                } else if (v.getId() == mIvReduce.getId()) {
                    //套餐套餐套餐
                    if (entity.foodSetRuleVoList != null && entity.foodSetRuleVoList.size() > 0 && num > 1) {
                        //套餐套餐套餐
                        ToastUtil.showToast(getContext(), "规则套餐请前往购物车删除");
                        return;
                    }
                    // The cart holds its own copy of a package: zero it so updateFoodList drops it.
                    if (entity.isPackageEnable()) {
                        List<ZysFoodVoListEntity> shopCarList;
                        if (isBatch) {
                            shopCarList = AppContext.batchShopCarDataInputPort.getShopCarList();
                        } else {
                            shopCarList = AppContext.shopCarDataInputPort.getShopCarList();
                        }
                        // Every cart entry with the same foodId is zeroed, not only the first one.
                        for (ZysFoodVoListEntity data : shopCarList) {
                            if (data.foodId == entity.foodId) {
                                data.specList.get(0).num = 0;
                            }
                        }
                    }
                    // Reduce uses the same 0.5 or 1 step as add; a count that reaches 0 hides the
                    // reduce button.
                    num -= entity.halfEnable == 1 ? 0.5 : 1;
                    if (num <= 0) {
                        mIvReduce.setVisibility(View.INVISIBLE);
                    }
                    if (entity.specList.size() > 1) {
                        mIvAdd.setEnabled(num < foodSpecEntity.foodAvailableNum);
                    } else {
                        mIvAdd.setEnabled(num < entity.foodAvailableNum);
                    }
                }
                // 0 shows as blank, and 0.5 shows as "0.5".
                mTvNum.setText(String.valueOf(num == 0 ? "" : NumberFormat.getInstance().format(num)));
                // Writing the count back to the shared spec lets the list behind and a later spec
                // switch show it.
                entity.specList.get(entity.specList.size() > 1 ? mAdapter.getSelectorPosition() : 0).num = num;

                // A count of 0.5 after an add, or of 1 after an add on a whole-step food, means this
                // tap was the first one, so a new cart entry is built. Every other change only refreshes
                // the existing cart list. 0.5 steps are exact in a double, so == works here.
                if ((entity.specList.get(entity.specList.size() > 1 ? mAdapter.getSelectorPosition() : 0).num == 0.5
                        && v.getId() == mIvAdd.getId())
                        || (entity.specList.get(entity.specList.size() > 1 ? mAdapter.getSelectorPosition() : 0).num == 1
                        && entity.halfEnable != 1 && v.getId() == mIvAdd.getId())
                        ) {
                    //添加到购物车
                    ZysFoodVoListEntity zysFoodVoListEntity = new ZysFoodVoListEntity();
                    zysFoodVoListEntity.foodId = entity.foodId;
                    zysFoodVoListEntity.foodTypeName = entity.foodTypeName;
                    zysFoodVoListEntity.foodType = entity.foodType;
                    zysFoodVoListEntity.foodName = entity.foodName;
                    zysFoodVoListEntity.foodTypeId = entity.foodTypeId;
                    zysFoodVoListEntity.halfEnable = entity.halfEnable;
                    zysFoodVoListEntity.items.addAll(entity.items);
                    zysFoodVoListEntity.isReserved = entity.isReserved;
                    // A non-null adapter means a multi-spec food: price, stock and the single spec
                    // come from the selected position, and isDuoGuiGe is set.
                    if (mAdapter != null) {
                        zysFoodVoListEntity.foodPrice = entity.specList.get(mAdapter.getSelectorPosition()).specPrice;
                        zysFoodVoListEntity.isDuoGuiGe = true;
                        zysFoodVoListEntity.specList.add(entity.specList.get(mAdapter.getSelectorPosition()));
                        zysFoodVoListEntity.foodAvailableNum = entity.specList.get(mAdapter.getSelectorPosition()).foodAvailableNum;
                    } else {
                        zysFoodVoListEntity.isDuoGuiGe = false;
                        zysFoodVoListEntity.foodPrice = entity.specList.get(0).specPrice;

                        zysFoodVoListEntity.specList.add(entity.specList.get(0));

                        zysFoodVoListEntity.foodAvailableNum = entity.foodAvailableNum;


                    }
                    if (isBatch) {
                        AppContext.batchShopCarDataInputPort.addFood(zysFoodVoListEntity);
                    } else {
                        AppContext.shopCarDataInputPort.addFood(zysFoodVoListEntity);
                    }
                } else {
                    if (isBatch) {
                        AppContext.batchShopCarDataInputPort.updateFoodList();
                    } else {
                        AppContext.shopCarDataInputPort.updateFoodList();
                    }
                }
            }
        }
    };


    /**
     * Called with the tapped spec's index; it only refreshes the display for that spec, and the
     * adapter keeps track of which spec is selected.
     */
    private IShopHomeItemClickListener itemClickListener = new IShopHomeItemClickListener() {
        @Override
        public void onItemClick(int position) {
            FoodSpecListEntity foodSpecEntity = entity.specList.get(position);

            double num = foodSpecEntity.num;
            // Formats with two decimals, so 1250 shows as "￥12.50", unlike the "￥12.5" shown at
            // setup.
            mTvFoodPrice.setText(String.format("￥%.2f", foodSpecEntity.specPrice / 100.0));
            mTvNum.setText(String.valueOf(num <= 0 ? "" : NumberFormat.getInstance().format(num)));
            mIvReduce.setVisibility(View.VISIBLE);
            mIvAdd.setEnabled(num < foodSpecEntity.foodAvailableNum);

            // Same stock-label rules as initView, applied to the tapped spec.
            if (foodSpecEntity.foodAvailableNum <= 3) {
                mTvLimit.setVisibility(View.VISIBLE);
                mTvLimit.setText(foodSpecEntity.foodAvailableNum <= 0 ? "已售罄" : String.format("仅剩%s份", NumberFormat.getInstance().format(foodSpecEntity.foodAvailableNum)));
            } else if (entity.isReserved > 0) {
                mTvLimit.setVisibility(View.VISIBLE);
                mTvLimit.setText(String.format("限量菜 %s份", NumberFormat.getInstance().format(foodSpecEntity.foodAvailableNum)));
            } else {
                mTvLimit.setVisibility(View.GONE);
            }

            // Reduce is hidden for a spec that is not yet in the cart.
            if (num <= 0) {
                mIvReduce.setVisibility(View.INVISIBLE);
            }
        }
    };

    @Override
    public int layout() {
        return R.layout.view_shop_detail;
    }

    @Override
    public boolean isExclusive() {
        return false;
    }

    @Override
    public boolean back() {
        return true;
    }


    /**
     * Both the batch and normal home lists are refreshed whatever isBatch is, so counts changed
     * here appear in the list behind.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AppContext.batchShopHomeInputPort.foodListNotifyDataChange();
        AppContext.shopHomeInputPort.foodListNotifyDataChange();
    }

    /**
     * 设置动画
     */
    private void setAnim(final View v, int[] startLocation) {
        mAnimMaskLayout = null;
        // A new layer is made for each add tap, so several balls can be in flight at once.
        mAnimMaskLayout = createAnimLayout();
        mAnimMaskLayout.addView(v);
        //把动画小球添加到动画层
        final View view = addViewToAnimLayout(mAnimMaskLayout, v, startLocation);

        int[] endLocation = new int[2];
        animEndView.getLocationInWindow(endLocation);
        //计算位移
        int endX = 0 - startLocation[0] + 40;// 动画位移的X坐标
        // Vertical shift to animEndView's top; a start at y 1500 with the target at 200 gives
        // -1300.
        int endY = endLocation[1] - startLocation[1];// 动画位移的y坐标

        TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);//动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);//动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        final AnimationSet set = new AnimationSet(false);
        // The set does not keep its end position; the end listener hides the ball anyway.
        set.setFillAfter(false);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        set.setDuration(400);// 动画的执行时间

        view.startAnimation(set);
        // The ball is shown on start and hidden on end, so it never stays on screen after the
        // flight; its overlay layer is then taken off the window.
        set.setAnimationListener(new Animation.AnimationListener() {
            //动画的开始，将v（即我们的小球设置为VISIBLE）
            @Override
            public void onAnimationStart(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            // 动画的结束，将小球再设置为gone
            @Override
            public void onAnimationEnd(Animation animation) {
                v.setVisibility(View.GONE);
                // The ball's parent is the overlay layer made by createAnimLayout.
                final ViewGroup layer = (ViewGroup) v.getParent();
                if (layer != null) {
                    // Removal is posted so the layer leaves the decor view after this animation
                    // callback returns, not during it.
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
     * 创建动画层
     */
    private ViewGroup createAnimLayout() {
        // The layer goes onto the decor view of the current activity, so it covers the whole
        // window, this pop-up included.
        ViewGroup rootView = (ViewGroup) Activities.getInstance().getActivity().getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        int id = Integer.MAX_VALUE;
        animLayout.setId(id);
        animLayout.setBackgroundResource(android.R.color.transparent);
        // A transparent layer that fills its parent leaves the screen looking unchanged apart from
        // the ball.
        rootView.addView(animLayout);
        return animLayout;
    }


    /**
     * 将View添加到动画层
     */
    private View addViewToAnimLayout(final ViewGroup vg, final View view, int[] location) {
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }

}
