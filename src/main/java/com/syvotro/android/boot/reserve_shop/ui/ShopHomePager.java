/*
 * Runs one shop's reservation home page. onCreateView builds the meal-type, category and food
 * lists and asks BookingTypeUseCase for the shop's meal types. Their arrival calls requestFoods,
 * which picks a meal and asks FoodsUseCase for that meal's foods on choiceDay. getFoodsSuccess
 * rebuilds the category menu, refills the shared cart from the copy stored under cartKey, and
 * pushes day, meal and shop data to the cart ports. Every meal or day switch, and onDestroy, first
 * calls saveShopCarList2SP, so the cart is written under the old key before choiceDay or the
 * chosen position changes. The category menu and the food list follow each other: a category tap
 * scrolls the list, and scrolling the list moves the highlighted category.
 */
package com.syvotro.android.boot.reserve_shop.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.syvotro.android.block.Box;
import com.syvotro.android.block.GuiSubBoxDelegate;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.AppContext;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.child.entity.ChildInfo;
import com.syvotro.android.boot.child.ui.ChildInfoStorage;
import com.syvotro.android.boot.loading.LoadingDialog;
import com.syvotro.android.boot.reserve_pay.model.FoodsMenuItemData;
import com.syvotro.android.boot.reserve_shop.entity.BookingTypeEntity;
import com.syvotro.android.boot.reserve_shop.entity.BookingTypeResponse;
import com.syvotro.android.boot.reserve_shop.entity.FoodSpecListEntity;
import com.syvotro.android.boot.reserve_shop.entity.FoodsEntity;
import com.syvotro.android.boot.reserve_shop.entity.FoodsResponse;
import com.syvotro.android.boot.reserve_shop.entity.ShopDataEntity;
import com.syvotro.android.boot.reserve_shop.entity.ZysFoodVoListEntity;
import com.syvotro.android.boot.reserve_shop.gateway.HttpBookingTypeGetway;
import com.syvotro.android.boot.reserve_shop.gateway.HttpFoodsGetway;
import com.syvotro.android.boot.reserve_shop.interactor.BookingTypeUseCase;
import com.syvotro.android.boot.reserve_shop.interactor.FoodsUseCase;
import com.syvotro.android.boot.reserve_shop.interactor.IBookingTypeOutputPort;
import com.syvotro.android.boot.reserve_shop.interactor.IFoodsOutputPort;
import com.syvotro.android.boot.reserve_shop.interactor.IShopHomeOutPort;
import com.syvotro.android.boot.reserve_shop.ui.adapter.ShopHomeBookingTypeAdapter;
import com.syvotro.android.boot.reserve_shop.ui.adapter.ShopHomeFoodsListAdapter;
import com.syvotro.android.boot.reserve_shop.ui.adapter.ShopHomeFoodsMenuAdapter;
import com.syvotro.android.boot.utils.ToastUtil;
import com.syvotro.android.boot.widget.BackBaseView;
import com.syvotro.android.boot.widget.DefaultGuiBackgroundProvider;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.http.all.singleton.HttpTools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Single-cart reservation shop page (fixed-price "scene 2" shops). The user picks today, tomorrow
 * or another day and a meal type, browses foods by category, and the one cart is kept per supplier
 * user, supplier, shop, meal type and day for 15 minutes.
 */
public class ShopHomePager extends BackBaseView implements IBookingTypeOutputPort, IFoodsOutputPort, IShopHomeOutPort {
    /**
     * The shop being shown. Its reverseEnable flag decides whether the cart piece, the day tabs
     * and the stored carts are used at all.
     */
    private final ShopDataEntity shopDataEntity;
    /**
     * Stays null for shops that do not take reservations, which is why getBookingTypeSuccess
     * checks it before showing it.
     */
    private ShopCarPiece shopCarPiece;
    private ShopHomeBookingTypeAdapter mBookingTypeAdapter;
    private ShopHomeFoodsMenuAdapter mFoodsMenuAdapter;
    /**
     * Built over mFoodsMenuAdapter.list and given that same list again through setCategoryList
     * after every food load, so rows and categories come from one list.
     */
    private ShopHomeFoodsListAdapter mFoodsListAdapter;
    /**
     * Its header cache is cleared in getFoodsSuccess before the categories are replaced, so stale
     * headers from the previous meal are not drawn.
     */
    private StickyRecyclerHeadersDecoration mHeadersDecor;
    private RecyclerView mFoodsMenuRecyclerView;
    private RecyclerView mFoodsListRecyclerView;
    private LinearLayoutManager mFoodsListLayoutManager;
    private TextView mTvLabelHint;
    private View lineBookTypeBottom;
    private ConstraintLayout mEmptyLayout;
    private TextView mTvTimeToday;
    private TextView mTvTimeTomorrow;
    private TextView mTvTimeOther;
    private TextView mTvCanBookingTime;
    /**
     * One dialog instance for every request. startRequest adds it to box 0 and finishRequest
     * removes it.
     */
    private final LoadingDialog mLoadingDialog = new LoadingDialog();
    private BookingTypeUseCase mBookingTypeUseCase;
    private FoodsUseCase mFoodsUseCase;
    /** today+2 … today+6, offered by the "other" drop-down. */
    private final List<String> otherDateList = new ArrayList<>();
    /** 0 today, 1 tomorrow, 2 a day from otherDateList. */
    private int timeSelectIdx = 0;
    /** The selected day as yyyy-MM-dd; part of the cart key, so change it only after saving. */
    private String choiceDay;
    /**
     * Set only by setCanBookingStatus. While it is false, getFoodsSuccess deletes the stored cart
     * instead of restoring it.
     */
    private boolean isCanBooking;
    /**
     * Index in mFoodsMenuAdapter.list whose hasSelector flag is set. It is reset to 0 on every
     * food load, when item 0 gets the flag.
     */
    private int oldSelectedPosition = 0;

    /**
     * Only registers the cart's sub box here. The views and the requests wait for onCreateView.
     */
    public ShopHomePager(ShopDataEntity shopDataEntity) {
        this.shopDataEntity = shopDataEntity;
        // onCreateView reaches this box as getSubBoxes().get(0) when it adds the cart piece.
        addSubBox("shop_car", new GuiSubBoxDelegate(R.id.frameLayout_shop_home_car_piece) {
            @Override
            public void onBoxCreated(Box<GuiPiece> box) {
                super.onBoxCreated(box);
                box.setBackgroundProvider(new DefaultGuiBackgroundProvider());
            }
        });
    }

    @Override
    public int layout() {
        return R.layout.pager_shop_home;
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        setTitleName(shopDataEntity.shopName);
        showTitleRightTxt(false);
        showBack(true);
        // Lets the shop-home input port call back into this page. onDestroy removes the
        // registration again.
        AppContext.shopHomeInputPort.addOutPort(this);
        initView(view);
        // Shops without reservations get no cart piece and no day tabs, only the status text.
        if (shopDataEntity.reverseEnable) {
            // Shown once the meal types are there.
            shopCarPiece = new ShopCarPiece(shopDataEntity);
            getSubBoxes().get(0).add(shopCarPiece);
            shopCarPiece.hide();
        } else {
            view.findViewById(R.id.ll_shop_home_time_options).setVisibility(View.GONE);
            view.findViewById(R.id.tv_shop_home_status).setVisibility(View.VISIBLE);
        }
        // Offsets 2 to 6 keep the drop-down from repeating the today and tomorrow tabs.
        for (int i = 0; i < 5; i++) {
            otherDateList.add(getDate(i + 2));
        }
        // No cart is saved before this, because saveShopCarList2SP returns while the meal list is
        // still empty.
        choiceDay = getDate(0);
        showTimeSelect();
        mBookingTypeUseCase = new BookingTypeUseCase(new HttpBookingTypeGetway(HttpTools.getInstance()),
                ExecutorProvider.getInstance().networkExecutor(), ExecutorProvider.getInstance().uiExecutor(), this);
        mFoodsUseCase = new FoodsUseCase(new HttpFoodsGetway(HttpTools.getInstance()),
                ExecutorProvider.getInstance().networkExecutor(), ExecutorProvider.getInstance().uiExecutor(), this);
        // The only request started here. getBookingTypeSuccess chains the foods request, and
        // reverseEnable is passed for both trailing flags.
        mBookingTypeUseCase.getBookingType(String.valueOf(shopDataEntity.shopId), String.valueOf(childInfo().supplierId),
                shopDataEntity.reverseEnable, shopDataEntity.reverseEnable);
    }

    private void initView(View view) {
        mEmptyLayout = view.findViewById(R.id.empty_layout);
        ((ImageView) mEmptyLayout.findViewById(R.id.iv_item_recycler_empty_icon)).setImageResource(R.mipmap.ic_food_empty);
        ((TextView) mEmptyLayout.findViewById(R.id.tv_item_recycler_empty_msg)).setText("暂无菜肴");
        mEmptyLayout.setVisibility(View.GONE);
        mTvLabelHint = view.findViewById(R.id.label_shop_home_booking_type);
        lineBookTypeBottom = view.findViewById(R.id.line_booking_type_bottom);
        mTvCanBookingTime = view.findViewById(R.id.tv_shop_home_booking_start_time);
        mTvCanBookingTime.setVisibility(View.GONE);
        view.findViewById(R.id.tv_shop_home_status).setVisibility(View.GONE);

        mBookingTypeAdapter = new ShopHomeBookingTypeAdapter(getContext(), false);
        // The save must come before setChoicePosition, because cartKey reads the chosen position.
        // Doing it after would store the old meal's cart under the new meal.
        mBookingTypeAdapter.setClickListener(position -> {
            saveShopCarList2SP();
            mBookingTypeAdapter.setChoicePosition(position);
            getFoods(position);
        });
        RecyclerView bookingTypeRecyclerView = view.findViewById(R.id.recycler_shop_home_booking_type);
        bookingTypeRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        bookingTypeRecyclerView.setAdapter(mBookingTypeAdapter);

        mFoodsMenuAdapter = new ShopHomeFoodsMenuAdapter(getContext());
        // Each category's foods sit back to back in the food list, so a category's first row is
        // the sum of the sizes of the categories before it. For example, sizes 3, 4 and 2 and a
        // tap on position 2 scroll to row 7, with offset 0 putting that row at the top.
        mFoodsMenuAdapter.setOnItemClickListener(position -> {
            changeSelected(position);
            int first = 0;
            for (int i = 0; i < position; i++) {
                first += mFoodsMenuAdapter.list.get(i).mFoodsList.size();
            }
            mFoodsListLayoutManager.scrollToPositionWithOffset(first, 0);
        });
        mFoodsMenuRecyclerView = view.findViewById(R.id.recycler_shop_home_foods_menu);
        mFoodsMenuRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mFoodsMenuRecyclerView.setAdapter(mFoodsMenuAdapter);

        mFoodsListAdapter = new ShopHomeFoodsListAdapter(getContext(), mFoodsMenuAdapter.list,
                view.findViewById(R.id.label_anim_end), shopDataEntity.reverseEnable, false);
        mFoodsListAdapter.setShopOpenBooking(shopDataEntity.reverseEnable);
        mFoodsListAdapter.isBuffet("2".equals(shopDataEntity.shopScene));
        mFoodsListRecyclerView = view.findViewById(R.id.recycler_shop_home_foods);
        mFoodsListLayoutManager = new LinearLayoutManager(getContext());
        mFoodsListRecyclerView.setLayoutManager(mFoodsListLayoutManager);
        mFoodsListRecyclerView.setAdapter(mFoodsListAdapter);
        mHeadersDecor = new StickyRecyclerHeadersDecoration(mFoodsListAdapter);
        mFoodsListRecyclerView.addItemDecoration(mHeadersDecor);
        // getSortType maps a row to its category index, and that category is highlighted. A
        // negative first position means no row is laid out, so nothing changes.
        mFoodsListRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int first = mFoodsListLayoutManager.findFirstVisibleItemPosition();
                if (first >= 0) {
                    changeSelected(mFoodsListAdapter.getSortType(first));
                }
            }
        });

        mTvTimeToday = view.findViewById(R.id.tv_time_today);
        mTvTimeTomorrow = view.findViewById(R.id.tv_time_tomorrow);
        mTvTimeOther = view.findViewById(R.id.tv_time_other);
        mTvTimeToday.setOnClickListener(v -> changeDay(0, getDate(0)));
        mTvTimeTomorrow.setOnClickListener(v -> changeDay(1, getDate(1)));
        // The popup opens just under the tab in window coordinates. It marks the chosen day only
        // when the other-day tab is active, and otherwise starts with -1.
        mTvTimeOther.setOnClickListener(v -> {
            int[] location = new int[2];
            mTvTimeOther.getLocationInWindow(location);
            PopupShopDatePiece popup = new PopupShopDatePiece(otherDateList, location[0], location[1] + mTvTimeOther.getHeight());
            popup.selectedIdx = timeSelectIdx == 2 ? otherDateList.indexOf(choiceDay) : -1;
            Boxes.getInstance().getBox(0).add(popup, (result, piece) -> {
                // Only an OK result switches day, using the index the popup holds when it closes.
                if (result == Result.OK) {
                    changeDay(2, otherDateList.get(popup.selectedIdx));
                }
            });
        });
    }

    /** Saves the cart under the old day, then switches day and reloads meal states and foods. */
    private void changeDay(int idx, String day) {
        // Before meal types arrive cartKey has no meal to read, so day taps are ignored.
        if (mBookingTypeAdapter.list.isEmpty()) return;
        saveShopCarList2SP();
        // The save above runs before choiceDay is reassigned here, so the cart lands under the day
        // it was filled for.
        timeSelectIdx = idx;
        choiceDay = day;
        showTimeSelect();
        requestFoods();
    }

    private void showTimeSelect() {
        TextView[] tabs = {mTvTimeToday, mTvTimeTomorrow, mTvTimeOther};
        for (int i = 0; i < tabs.length; i++) {
            // The active tab is blue and the others dark grey.
            tabs[i].setTextColor(i == timeSelectIdx ? getContext().getResources().getColor(R.color.color_blue) : Color.parseColor("#333333"));
        }
        // substring(5) drops the "yyyy-" prefix, so the other-day tab shows the chosen day as
        // MM-dd.
        mTvTimeOther.setText(timeSelectIdx == 2 ? choiceDay.substring(5) + " ▾" : "其他 ▾");
    }

    /** Re-evaluates the booking windows for choiceDay, selects the first bookable meal type and loads its foods. */
    private void requestFoods() {
        // Recomputes each meal's canBooking for the new day first, because the scan below reads
        // it.
        mBookingTypeAdapter.refreshBookingState(choiceDay);
        int selectIdx = 0;
        // Picks the first bookable meal. If no meal is bookable, selectIdx stays 0 and the first
        // meal's foods are still loaded.
        for (int i = 0; i < mBookingTypeAdapter.list.size(); i++) {
            if (mBookingTypeAdapter.list.get(i).canBooking) {
                selectIdx = i;
                break;
            }
        }
        mBookingTypeAdapter.setChoicePosition(selectIdx);
        getFoods(selectIdx);
    }

    /**
     * The answer goes to getFoodsSuccess or getFoodsFailed, which read the adapter's choice
     * position, not this argument. Both callers therefore set that position before calling.
     */
    private void getFoods(int position) {
        mFoodsUseCase.getFoods(String.valueOf(shopDataEntity.shopId), String.valueOf(childInfo().supplierId),
                String.valueOf(mBookingTypeAdapter.list.get(position).dinnerId), choiceDay,
                shopDataEntity.reverseEnable, shopDataEntity.reverseEnable);
    }

    @Override
    public void getBookingTypeSuccess(BookingTypeResponse response) {
        // An empty meal list is handled as a failure: it shows the message and closes the page.
        if (response.bookingTypeEntitys.size() > 0) {
            mBookingTypeAdapter.list.clear();
            mBookingTypeAdapter.list.addAll(response.bookingTypeEntitys);
            mTvLabelHint.setText("预订餐别");
            lineBookTypeBottom.setVisibility(View.VISIBLE);
            if (shopCarPiece != null) {
                shopCarPiece.show();
            }
            requestFoods();
        } else {
            getBookingTypeFailed("门店暂无餐别，请重新选择门店");
        }
    }

    @Override
    public void getBookingTypeFailed(String errorMsg) {
        ToastUtil.showToast(getContext(), errorMsg);
        // Removes this page from box 0, both after a request error and for a shop without meal
        // types.
        Boxes.getInstance().getBox(0).remove(this);
    }

    @Override
    public void getFoodsSuccess(FoodsResponse response) {
        BookingTypeEntity bookingType = mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition());
        mFoodsMenuAdapter.list.clear();
        // Built from foods flagged shopRecommend and put first only when it has any. Those foods
        // then appear twice, once here and once in their own category.
        FoodsMenuItemData recommend = new FoodsMenuItemData();
        recommend.mItemName = "推荐菜";
        for (FoodsEntity foods : response.foodsList) {
            FoodsMenuItemData item = new FoodsMenuItemData();
            item.mItemName = foods.foodMenuName;
            for (ZysFoodVoListEntity food : foods.foodList) {
                // Each food takes the chosen meal's canBooking.
                food.canBooking = bookingType.canBooking;
                if (food.shopRecommend) {
                    recommend.mFoodsList.add(food);
                }
                item.mFoodsList.add(food);
            }
            mFoodsMenuAdapter.list.add(item);
        }
        if (recommend.mFoodsList.size() > 0) mFoodsMenuAdapter.list.add(0, recommend);

        // The stored cart of this day and meal: each line goes back onto the fresh menu spec it
        // was bought with (sold-out ones are dropped), so list and cart share the count again.
        List<ZysFoodVoListEntity> stored = null;
        // The stored cart is restored only for reservable shops while isCanBooking holds.
        // Otherwise the key is deleted, so a cart from outside the booking window is dropped.
        if (shopDataEntity.reverseEnable && isCanBooking) {
            stored = AppContext.shopCarListWithSP.getShopCarList(cartKey());
        } else {
            AppContext.shopCarListWithSP.deleteShopCarList(cartKey());
        }
        if (stored != null) {
            for (ZysFoodVoListEntity line : stored) {
                for (FoodsEntity foods : response.foodsList) {
                    for (ZysFoodVoListEntity food : foods.foodList) {
                        for (FoodSpecListEntity spec : food.specList) {
                            // A food with several specs is checked against each spec's own stock,
                            // and a single-spec food against the food's count. A stock of 0 or
                            // less skips the line.
                            double stock = food.specList.size() > 1 ? spec.foodAvailableNum : food.foodAvailableNum;
                            if (food.foodId != line.foodId || spec.specId != line.specList.get(0).specId || stock <= 0) {
                                continue;
                            }
                            // Package lines keep their stored spec. Other lines take the fresh
                            // spec object carrying the stored count.
                            if (!line.isPackageEnable()) {
                                spec.num = line.getNum();
                                line.specList.set(0, spec);
                            }
                            line.canBooking = food.canBooking;
                            AppContext.shopCarDataInputPort.addFood(line);
                        }
                    }
                }
            }
        }
        AppContext.shopCarDataInputPort.updateBookingDate(choiceDay);
        AppContext.shopCarDataInputPort.updateBookingType(bookingType.formatTime);
        AppContext.shopCarDataInputPort.updateShopInfo(shopDataEntity.shopId, bookingType.startTime, bookingType.endTime,
                bookingType.startBookingTime, bookingType.endBookingTime, shopDataEntity.packFee,
                bookingType.dinnerId, bookingType.dinnerName, bookingType.dinnerMoney, true);
        // The button is judged after the restore above: out of the booking window it shows the
        // out-of-time text, otherwise the empty-cart text or the order text.
        AppContext.shopCarInputPort.updateBtnStatus(bookingType.canBooking, !bookingType.canBooking ? "不在预订时间"
                : AppContext.shopCarDataInputPort.getShopCarList().isEmpty() ? "购物车是空的" : "去下单");

        // The headers are invalidated before the new categories are handed to the list adapter.
        mHeadersDecor.invalidateHeaders();
        mFoodsListAdapter.setCategoryList(mFoodsMenuAdapter.list);
        mFoodsListRecyclerView.scrollToPosition(0);
        oldSelectedPosition = 0;
        // Highlighting category 0 matches oldSelectedPosition, which was reset above. An empty
        // menu shows the empty layout instead.
        if (mFoodsMenuAdapter.list.size() > 0) {
            mEmptyLayout.setVisibility(View.GONE);
            mFoodsMenuAdapter.list.get(0).hasSelector = true;
        } else {
            mEmptyLayout.setVisibility(View.VISIBLE);
        }
        mFoodsMenuAdapter.notifyDataSetChanged();
    }

    @Override
    public void getFoodsFailed(String errorMsg) {
        ToastUtil.showToast(getContext(), errorMsg);
    }

    private void changeSelected(int n) {
        // Out-of-range indexes and the current index are ignored, so scrolling inside one category
        // does no work. Otherwise the flag moves and the menu scrolls to keep the new category in
        // view.
        if (n >= mFoodsMenuAdapter.list.size() || n == oldSelectedPosition) return;
        mFoodsMenuAdapter.list.get(oldSelectedPosition).hasSelector = false;
        mFoodsMenuAdapter.list.get(n).hasSelector = true;
        oldSelectedPosition = n;
        mFoodsMenuRecyclerView.scrollToPosition(n);
        mFoodsMenuAdapter.notifyDataSetChanged();
    }

    @Override
    public void startRequest() {
        Boxes.getInstance().getBox(0).add(mLoadingDialog);
    }

    @Override
    public void finishRequest() {
        Boxes.getInstance().getBox(0).remove(mLoadingDialog);
    }

    @Override
    public void setCanBookingStatus(boolean canBooking, String startTime, String endTime) {
        isCanBooking = canBooking;
        // The allowed window shows only for reservable shops that are outside it. The text is set
        // either way.
        mTvCanBookingTime.setVisibility(!canBooking && shopDataEntity.reverseEnable ? View.VISIBLE : View.GONE);
        mTvCanBookingTime.setText(String.format("%s 至 %s 允许预订", startTime, endTime));
    }

    @Override
    public void foodListNotifyDataSetChange() {
        mFoodsListAdapter.notifyDataSetChanged();
    }

    @Override
    public void saveShopCarListData2SP() {
        // Lets the shop-home input port ask for the same save that day and meal switches perform.
        saveShopCarList2SP();
    }

    /** Stores the cart under the current day and meal (an empty cart deletes the key), then empties it. */
    private void saveShopCarList2SP() {
        // Without meal types cartKey cannot be built, so nothing is stored.
        if (mBookingTypeAdapter.list.isEmpty()) return;
        List<ZysFoodVoListEntity> cart = AppContext.shopCarDataInputPort.getShopCarList();
        if (cart.size() > 0) {
            AppContext.shopCarListWithSP.saveShopCarList(cartKey(), System.currentTimeMillis(), cart);
        } else {
            AppContext.shopCarListWithSP.deleteShopCarList(cartKey());
        }
        // The shared cart is emptied afterwards, so the next day or meal starts with only what
        // getFoodsSuccess restores.
        AppContext.shopCarDataInputPort.removeAllFood();
    }

    private String cartKey() {
        // Joins supplier user, supplier, shop, the chosen meal's dinnerId and choiceDay with
        // underscores. For example, 7, 2, 5 and 1 give "7_2_5_1_" followed by the day. The key
        // therefore names whichever meal and day are current at the moment of the call.
        return String.format("%s_%s_%s_%s_%s", childInfo().supplierUserId, childInfo().supplierId, shopDataEntity.shopId,
                mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).dinnerId, choiceDay);
    }

    private ChildInfo childInfo() {
        // Looked up on each call rather than kept in a field.
        return ChildInfoStorage.getInstance(getContext()).getChildInfo();
    }

    /**
     * Today plus num days in the default time zone, formatted as yyyy-MM-dd. Calendar.add rolls
     * over month and year ends.
     */
    private String getDate(int num) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, num);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    @Override
    public boolean back() {
        return true;
    }

    @Override
    public void onDestroy() {
        // Saves first, while the meal list and choiceDay still form the key. It then leaves the
        // shop-home port and removes every cart output port.
        saveShopCarList2SP();
        super.onDestroy();
        AppContext.shopHomeInputPort.removeOutPort(this);
        AppContext.shopCarDataInputPort.removeAllShopCarOutputPort();
    }
}
