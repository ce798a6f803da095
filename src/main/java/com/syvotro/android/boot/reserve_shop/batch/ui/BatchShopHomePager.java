/*
 * Drives a batch-ordering shop screen in which the user picks a booking date and a booking type
 * (meal slot), then browses that slot's food list by category and fills a shared cart. The chosen
 * day lives in `choiceDay` as a yyyy-MM-dd string, and the chosen booking type is the booking-type
 * adapter's choice position. Every switch of day or slot follows one order: first
 * `saveShopCarList2SP` stores the current cart under a key built from the old day and slot and
 * empties the cart, then the new day or slot is set, then `getFoods` asks the use case for the new
 * menu. When the menu arrives, `getFoodsSuccess` rebuilds the categories and reloads the cart
 * items cached for the new key, checking them against current stock and against the cart JSON kept
 * in shared preferences under "batch_shop_car". A week rule, when the first booking type turns it
 * on, narrows the selectable dates to one computed week.
 */
package com.syvotro.android.boot.reserve_shop.batch.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.syvotro.android.block.Box;
import com.syvotro.android.block.GuiSubBoxDelegate;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.AppContext;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.child.ui.ChildInfoStorage;
import com.syvotro.android.boot.loading.LoadingDialog;
import com.syvotro.android.boot.reserve_pay.model.DatesMenuItemData;
import com.syvotro.android.boot.reserve_pay.model.FoodsMenuItemData;
import com.syvotro.android.boot.reserve_shop.batch.interactor.IBatchShopHomeOutPort;
import com.syvotro.android.boot.reserve_shop.entity.BookingTypeEntity;
import com.syvotro.android.boot.reserve_shop.entity.BookingTypeResponse;
import com.syvotro.android.boot.reserve_shop.entity.FoodItemsEntity;
import com.syvotro.android.boot.reserve_shop.entity.FoodsEntity;
import com.syvotro.android.boot.reserve_shop.entity.FoodsResponse;
import com.syvotro.android.boot.reserve_shop.entity.ReverseMode;
import com.syvotro.android.boot.reserve_shop.entity.ShopCarDataEntity;
import com.syvotro.android.boot.reserve_shop.entity.ShopDataEntity;
import com.syvotro.android.boot.reserve_shop.entity.ZysFoodVoListEntity;
import com.syvotro.android.boot.reserve_shop.gateway.HttpBookingTypeGetway;
import com.syvotro.android.boot.reserve_shop.gateway.HttpFoodsGetway;
import com.syvotro.android.boot.reserve_shop.interactor.BookingTypeUseCase;
import com.syvotro.android.boot.reserve_shop.interactor.FoodsUseCase;
import com.syvotro.android.boot.reserve_shop.interactor.IBookingTypeOutputPort;
import com.syvotro.android.boot.reserve_shop.interactor.IFoodsOutputPort;
import com.syvotro.android.boot.reserve_shop.ui.IShopHomeItemClickListener;
import com.syvotro.android.boot.reserve_shop.ui.adapter.ShopHomeBookingTypeAdapter;
import com.syvotro.android.boot.reserve_shop.ui.adapter.ShopHomeDatesMenuAdapter;
import com.syvotro.android.boot.reserve_shop.ui.adapter.ShopHomeFoodsListAdapter;
import com.syvotro.android.boot.reserve_shop.ui.adapter.ShopHomeFoodsMenuAdapter;
import com.syvotro.android.boot.utils.SPUtils;
import com.syvotro.android.boot.utils.TimeUtil;
import com.syvotro.android.boot.utils.ToastUtil;
import com.syvotro.android.boot.widget.BackBaseView;
import com.syvotro.android.boot.widget.DefaultGuiBackgroundProvider;
import com.melvenex.canteen.activity.singleton.Activities;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.http.all.singleton.HttpTools;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as the output port for the booking-type and foods use cases and for the batch shop home
 * input port, so results arrive through the overridden callbacks; it also receives the picked date
 * from the date picker dialog.
 */
public class BatchShopHomePager extends BackBaseView implements IBookingTypeOutputPort,
        IFoodsOutputPort, IBatchShopHomeOutPort, CustomDatePickerDialogFragment.OnSelectedDateListener {
    /**
     * Views are bound in `initView`, which `onCreateView` calls before `initControl`, so every
     * method that touches them depends on that order.
     */
    private RecyclerView mBookingTypeRecyclerView;
    private RecyclerView mFoodsMenuRecyclerView;
    private RecyclerView mDatesMenuRecyclerView;
    private RecyclerView mFoodsListRecyclerView;
    private TextView mTvLabelHint;
    private View lineBookTypeBottom;
    private ConstraintLayout mEmptyLayout;
    private TextView tv_can_reserve_day;

    private ShopHomeBookingTypeAdapter mBookingTypeAdapter;
    private ShopHomeFoodsMenuAdapter mFoodsMenuAdapter;
    private ShopHomeDatesMenuAdapter mDatesMenuAdapter;
    private ShopHomeFoodsListAdapter mFoodsListAdapter;

    /**
     * Both use cases are built in `initControl` with the network executor for work and the UI
     * executor for results, and both report back to this pager.
     */
    private BookingTypeUseCase mBookingTypeUserCase;
    private FoodsUseCase mFoodsUseCase;
    private LinearLayoutManager mFoodsListLayoutManager;
    /**
     * Set when the target row was below the visible range, so a plain `scrollToPosition` only
     * brought it to the bottom; the next scroll callback then finishes the move by aligning the
     * row near the top.
     */
    private boolean needMove = false;
    /**
     * Set right after a category tap so that the next scroll callback does not override the tapped
     * category with the one under the list's first visible row; that callback clears it again.
     */
    private boolean isChangeByFoodMenuClick = false;
    private StickyRecyclerHeadersDecoration mHeadersDecor;
    /**
     * Index of the highlighted category in the foods menu, so `changeSelected` can clear the old
     * highlight without scanning the whole list; reset to 0 whenever the menu is rebuilt.
     */
    private int oldSelectedPosition = 0;
    private LoadingDialog mLoadingDialog;
    private BatchShopCarPiece shopCarPiece;
    /**
     * Selected booking day in the `mSf` pattern (yyyy-MM-dd). It is part of every cart cache key,
     * so it must change only after `saveShopCarList2SP` has run for the old day.
     */
    private String choiceDay = "";
    /**
     * True until the first food request is sent. `requestFoods` skips fetching while this is set,
     * so `setUpDinnerType` issues the first fetch itself and no second request goes out.
     */
    private boolean isFirstJoin = true;

    private LinearLayout mLlTimeBg;
    private TextView mTvTimeToday;
    private TextView mTvTimeTomorrow;
    private TextView mTvTimeOther;
    private int timeSelectIdx = 0;
    /**
     * Filled in `initView` with the dates two to six days after today.
     */
    private List<String> otherDateList = new ArrayList<>();
    private TextView mTvCanBookingTime;
    private TextView mTvShopStatus;

    /**
     * Copied from `shopDataEntity.reverseEnable` in `initControl`. When false, the cart piece is
     * never created, cached cart data is deleted instead of loaded, and the booking-window hint
     * stays hidden.
     */
    private boolean shopOpenBooking;
    /**
     * Parses and formats every day string here, `choiceDay` included; a string in any other
     * pattern throws `ParseException`, which the callers only print.
     */
    private SimpleDateFormat mSf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Month-and-day pattern used for the middle date label built in `dealTopTimeItems`.
     */
    private SimpleDateFormat mdSf = new SimpleDateFormat("MM月dd日");
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private long day = 24 * 60 * 60 * 1000;
    /**
     * Turned on in `initControl` when the first booking type has `reserveRule` 2. It then replaces
     * the today-based date window with the span starting at `weekStartDate` and lasting `weekDays`
     * days.
     */
    private boolean isWeekRule;
    /**
     * First selectable day under the week rule; `showPopDate`, `dealTopTimeItems` and
     * `dealLeftDatesMenu` use it as the window start when `isWeekRule` is set.
     */
    private Date weekStartDate;
    /**
     * Number of selectable days under the week rule. It is `weekS` when the start-to-end day
     * difference is not positive, otherwise that difference plus one.
     */
    private int weekDays;

    /**
     * Handles the three top date controls: the "today" text steps one day back, the "other" text
     * steps one day forward, and the middle container opens the date picker.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == mTvTimeToday.getId() || v.getId() == mTvTimeOther.getId()) {
                // Offset in days applied to the current `choiceDay`, so a step moves exactly one
                // day from the selected date, not from today.
                int day = 1;
                if (v.getId() == mTvTimeToday.getId()) {
                    day = -1;
                }
                try {
                    Date choiceDate = mSf.parse(choiceDay);
                    Date selectDate = TimeUtil.offsetDays(choiceDate, day);
                    String newSelectDay = mSf.format(selectDate);
                    dealTopTimeItems(newSelectDay);
                    // The cart is saved before `choiceDay` is replaced because the save key uses
                    // `choiceDay`; swapping these two lines would store the old cart under the new
                    // day.
                    saveShopCarList2SP();
                    choiceDay = newSelectDay;
                    // The dates column is rebuilt after `choiceDay` changes so it shows the week
                    // of the new day, and `requestFoods` then reloads the menu for it.
                    dealLeftDatesMenu();
                    requestFoods();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else if (v.getId() == R.id.ll_time_tomorrow) {
                showPopDate();
            }
        }
    };

    /**
     * Opens the month picker bounded by the same window that `dealTopTimeItems` uses to enable or
     * disable the step buttons, so both controls allow the same dates.
     */
    private void showPopDate() {
        CustomDatePickerDialogFragment monthFragment = new CustomDatePickerDialogFragment();
        monthFragment.setOnSelectedDateListener(this);
        Bundle args = new Bundle();
        Calendar startDate = Calendar.getInstance();
        startDate.setTimeInMillis(System.currentTimeMillis());
        startDate.set(Calendar.HOUR_OF_DAY, 0);
        startDate.set(Calendar.MINUTE, 0);
        startDate.set(Calendar.SECOND, 0);
        startDate.set(Calendar.MILLISECOND, 0);
        long startLong = startDate.getTimeInMillis();
        // Window end measured from today's midnight. A team-mode shop with `advanceReserveDays` 7
        // gets 6 more days, giving seven selectable days; any other shop gets 14 more, giving
        // fifteen, which matches the 15 in `dealLeftDatesMenu`.
        long endLong = startDate.getTimeInMillis() + day * (shopDataEntity.reverseMode
                == ReverseMode.TEAM ? shopDataEntity.advanceReserveDays - 1 : 14);
        // Under the week rule the window becomes `weekStartDate` through `weekDays - 1` days
        // later, ignoring today.
        if (isWeekRule) {
            startLong = weekStartDate.getTime();
            endLong = weekStartDate.getTime() + day * (weekDays - 1);
        }
        // Preselection falls back to the window start when `choiceDay` cannot be parsed.
        long currentDateLong = startLong;
        try {
            Date currentDate = mSf.parse(choiceDay);
            currentDateLong = currentDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar selectStartDate = Calendar.getInstance();
        selectStartDate.setTimeInMillis(startLong);
        Calendar selectEndDate = Calendar.getInstance();
        selectEndDate.setTimeInMillis(endLong);
        Calendar selectCurrentDate = Calendar.getInstance();
        selectCurrentDate.setTimeInMillis(currentDateLong);
        // The three bounds go to the fragment as Serializable `Calendar` values under these
        // argument keys, which the dialog must read under the same names.
        args.putSerializable("datepicker_start_date",
                selectStartDate);
        args.putSerializable("datepicker_current_date",
                selectCurrentDate);
        args.putSerializable("datepicker_end_date",
                selectEndDate);
        monthFragment.setArguments(args);
        // The dialog is attached to the current activity's framework fragment manager, looked up
        // through the `Activities` singleton, because this pager is not itself a fragment.
        monthFragment.show(Activities.getInstance().getActivity().getFragmentManager(),
                CustomDatePickerDialogFragment.class.getSimpleName());
    }

    /**
     * A category tap highlights that category, then scrolls the food list to the category's first
     * item.
     */
    private ShopHomeFoodsMenuAdapter.OnItemClick mMenuItemClick = position -> {
        changeSelected(position);
        moveToThisSortFirstItem(position);
        // Set after `moveToThisSortFirstItem` has started the scroll, so the scroll callback that
        // follows keeps this category highlighted instead of recomputing it.
        isChangeByFoodMenuClick = true;
    };

    /**
     * A tap in the left dates column selects that date and reloads foods, following the same
     * save-then-switch order as the top buttons.
     */
    private ShopHomeDatesMenuAdapter.OnItemClick mDateItemClick = position -> {
        List<DatesMenuItemData> list = mDatesMenuAdapter.list;
        DatesMenuItemData itemData = list.get(position);
        // Tapping the date that is already selected is ignored, so the cart is neither saved nor
        // reloaded needlessly.
        if (itemData.isSelect) return;
        for (DatesMenuItemData find : list) {
            find.isSelect = false;
        }
        itemData.isSelect = true;
        mDatesMenuAdapter.notifyDataSetChanged();
        String newSelectDay = mSf.format(itemData.date);
        dealTopTimeItems(newSelectDay);
        saveShopCarList2SP();
        choiceDay = newSelectDay;
        requestFoods();
    };
    /**
     * Working list of booking types. The constructor fills it from the shop data, and
     * `getBookingTypeSuccess` replaces it with a server response.
     */
    private List<BookingTypeEntity> dinnerTypeList = new ArrayList<>();
    /**
     * Last bookability reported through `setCanBookingStatus`; `getFoodsSuccess` and
     * `notifyDataChange` delete the cached cart for the key instead of loading it when this is
     * false.
     */
    private boolean isCanBooking;
    /**
     * Remembers whether the booking-window hint should show, so `getBookingTypeSuccess` can make
     * it visible again after the booking types are reloaded.
     */
    private boolean showCanBookingTime;
    private ShopDataEntity shopDataEntity;

    /**
     * Keeps the shop data and registers the "shop_car" sub box inside the cart frame;
     * `initControl` later adds the cart piece to that sub box.
     */
    public BatchShopHomePager(ShopDataEntity shopDataEntity) {
        // The booking types are copied into a new list and their chosen marks cleared, so stale
        // marks from the shop data do not show before `refreshBookingChooseStatus` recomputes
        // them.
        this.dinnerTypeList.addAll(shopDataEntity.dinnerTypeVoList);
        for (BookingTypeEntity bookingTypeEntity : dinnerTypeList) {
            bookingTypeEntity.isChoosen = false;
        }
        this.shopDataEntity = shopDataEntity;
        // The box is given the default background provider as soon as it is created.
        addSubBox("shop_car", new GuiSubBoxDelegate(R.id.frameLayout_shop_home_car_piece) {
            @Override
            public void onBoxCreated(Box<GuiPiece> box) {
                super.onBoxCreated(box);
                box.setBackgroundProvider(new DefaultGuiBackgroundProvider());
            }
        });
    }

    /**
     * Refreshes the booking types' states for `choiceDay`, selects one, and after the first load
     * fetches its foods.
     */
    private void requestFoods() {
        mBookingTypeAdapter.refreshBookingState(choiceDay);
        int selectIdx = 0;
        // Selects the first booking type whose `canBooking` is true for this day. If none is
        // bookable, index 0 is kept, so a list of three closed slots still selects the first.
        for (int i = 0; i < mBookingTypeAdapter.list.size(); i++) {
            BookingTypeEntity bookingTypeEntity = mBookingTypeAdapter.list.get(i);
            if (bookingTypeEntity.canBooking) {
                selectIdx = i;
                break;
            }
        }
        mBookingTypeAdapter.setChoicePosition(selectIdx);
        mBookingTypeRecyclerView.scrollToPosition(selectIdx);
        // During the first setup `isFirstJoin` is still true, so no fetch happens here;
        // `setUpDinnerType` fetches right after, which avoids two identical requests.
        if (!isFirstJoin && mBookingTypeAdapter.list != null && mBookingTypeAdapter.list.size() > 0) {
            getFoods(mBookingTypeAdapter.getChoicePosition());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both cart stores are emptied when the pager is created, so leftovers from an earlier
        // batch session cannot be restored into this one.
        SPUtils.put(Activities.getInstance().getContext(), "batch_shop_car", "");
        AppContext.batchShopCarListWithSP.clear();
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        setTitleName(shopDataEntity.shopName);
        showTitleRightTxt(false);
        showBack(true);
        // Registers as an output port of the shared batch shop home input port; `onDestroy`
        // removes it again.
        AppContext.batchShopHomeInputPort.addOutPort(this);
        // `initView` must run first because `initControl` reads the views and adapters it creates.
        initView(view);
        initControl();
    }

    /**
     * Sets up the screen from the shop data: cart or closed-shop layout, the date window (week
     * rule or default), the scroll sync between list and categories, the use cases, and the first
     * booking-type load.
     */
    private void initControl() {
        shopOpenBooking = shopDataEntity.reverseEnable;
        if (shopOpenBooking) {
            mTvShopStatus.setVisibility(View.GONE);
            shopCarPiece = new BatchShopCarPiece(shopDataEntity.picUrl,
                    shopDataEntity.shopName, String.valueOf(shopDataEntity.shopId),
                    shopDataEntity.reverseMode == ReverseMode.TEAM);
            // Takes the first sub box, which here is the "shop_car" box registered in the
            // constructor, and places the cart piece in it.
            Box<GuiPiece> guiPieceBox = this.getSubBoxes().get(0);
            guiPieceBox.add(shopCarPiece);
        } else {
            // When booking is closed there is no cart piece, so the date bar is hidden, the status
            // text is shown, and both lists drop the bottom margin that would otherwise leave room
            // for the cart.
            mLlTimeBg.setVisibility(View.GONE);
            mTvShopStatus.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mFoodsMenuRecyclerView.getLayoutParams();
            layoutParams.bottomMargin = 0;
            mFoodsMenuRecyclerView.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mFoodsListRecyclerView.getLayoutParams();
            layoutParams1.bottomMargin = 0;
            mFoodsListRecyclerView.setLayoutParams(layoutParams1);
        }
        mFoodsListAdapter.setShopOpenBooking(shopOpenBooking);
        // The buffet flag is true only when `shopScene` equals "2".
        mFoodsListAdapter.isBuffet("2".equals(shopDataEntity.shopScene));
        // Defaults to today unless the week rule below moves the selection.
        choiceDay = getDate(0);
        // 若处于周规则，则逻辑调整，判断是否显示出可预订信息
        if (shopDataEntity.dinnerTypeVoList.size() > 0) {
            // Only the first booking type's `reserveRule` decides whether the week rule applies to
            // the whole screen.
            BookingTypeEntity bookingTypeEntity = shopDataEntity.dinnerTypeVoList.get(0);
            if (2 == bookingTypeEntity.reserveRule) {
                isWeekRule = true;
                // Start and end offsets in whole days, truncated from hours: a `reserveStartHour`
                // of 60 gives `s` = 2.
                int s = (int) bookingTypeEntity.reserveStartHour / 24;
                int e = (int) bookingTypeEntity.reserveEndHour / 24;
                // Rounds `s` up to a multiple of seven, with a minimum of 7. For example, `s` = 1
                // or 7 gives 7, `s` = 8 gives 14, and `s` = 0 also gives 7 because -1 / 7
                // truncates to 0.
                int weekS = (s - 1) / 7 * 7 + 7;

                Date now = new Date();
                Date nowMorn = TimeUtil.offsetDays(now, e);
                Date nowDate = TimeUtil.getFirstDayOfWeek(nowMorn);
                // The window start is 7 days after the week start that
                // `TimeUtil.getFirstDayOfWeek` returns for now plus `e` days.
                Date start = TimeUtil.offsetDays(nowDate, 7);
                Date weekDate = TimeUtil.offsetDays(now, weekS);
                Date weekMorn = TimeUtil.getFirstDayOfWeek(weekDate);
                // The window end is 6 days after the week start returned for now plus `weekS`
                // days.
                Date end = TimeUtil.offsetDays(weekMorn, 6);
                Date startDay = TimeUtil.offsetDays(now, s);
                boolean canReserveOpened = false;
                // `compareTo` not returning -1 means `startDay` is on or after `start`, so the
                // earliest reservable day already reaches the window.
                if (startDay.compareTo(start) != -1) {
                    canReserveOpened = true;
                }
                // A non-positive difference falls back to `weekS` days, otherwise the window
                // length is the difference plus one.
                long subValue = TimeUtil.getDaySub(start, end);
                if (subValue <= 0) {
                    weekDays = weekS;
                } else {
                    weekDays = (int) subValue + 1;
                }
                weekStartDate = start;
                // 默认选中可预订周的第一天
                choiceDay = mSf.format(start);
                // The reservable-date hint is shown only when the shop accepts bookings and the
                // window is already open.
                if (shopOpenBooking && canReserveOpened) {
                    tv_can_reserve_day.setText(String.format("您可预订%s至%s日的菜肴",
                            TimeUtil.dateFormat(start, "yyyy-MM-dd"), TimeUtil.dateFormat(end, "yyyy-MM-dd")));
                    tv_can_reserve_day.setVisibility(View.VISIBLE);
                }
            }
        }
        // Both date controls are synced to the final `choiceDay`, which may be the week-rule start
        // rather than today.
        dealTopTimeItems(choiceDay);
        dealLeftDatesMenu();

        // Sticky category headers come from the foods list adapter; `getFoodsSuccess` invalidates
        // them whenever the categories are rebuilt.
        mHeadersDecor = new StickyRecyclerHeadersDecoration(mFoodsListAdapter);
        mFoodsListRecyclerView.addItemDecoration(mHeadersDecor);
        // `setOnScrollChangeListener` on a View exists only from API 23, so older devices get the
        // RecyclerView scroll listener with the same logic.
        if (Build.VERSION.SDK_INT >= 23) {
            mFoodsListRecyclerView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                // Second step of a long jump: the target row is now on screen, so the list scrolls
                // by its top minus 20dp.
                if (needMove) {
                    needMove = false;
                    int n = movePosition - mFoodsListLayoutManager.findFirstVisibleItemPosition();
                    // Bounds check, because the target may still not be among the attached
                    // children, for example after a very short list.
                    if (0 <= n && n < mFoodsListRecyclerView.getChildCount()) {
                        int top = mFoodsListRecyclerView.getChildAt(n).getTop() - dip2px(getContext(), 20);
                        mFoodsListRecyclerView.scrollBy(0, top);
                    }
                }
                // Highlights the category of the first fully visible row, so the menu follows
                // manual scrolling.
                if (!isChangeByFoodMenuClick) {
                    int firstVisibleItem;
                    firstVisibleItem = mFoodsListLayoutManager.findFirstCompletelyVisibleItemPosition();
                    int i = mFoodsListAdapter.getSortType(firstVisibleItem);
                    changeSelected(i);
                } else {
                    // Swallows the one callback caused by a category tap, so the tapped category
                    // stays highlighted.
                    isChangeByFoodMenuClick = false;
                }
            });
        } else {
            // Same two-step move and category sync as the API 23 branch, using the older listener
            // API.
            mFoodsListRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (needMove) {
                        needMove = false;
                        int n = movePosition - mFoodsListLayoutManager.findFirstVisibleItemPosition();
                        if (0 <= n && n < mFoodsListRecyclerView.getChildCount()) {
                            int top = mFoodsListRecyclerView.getChildAt(n).getTop() - dip2px(getContext(), 20);
                            mFoodsListRecyclerView.scrollBy(0, top);
                        }
                    }
                    if (!isChangeByFoodMenuClick) {
                        int firstVisibleItem;
                        firstVisibleItem = mFoodsListLayoutManager.findFirstCompletelyVisibleItemPosition();
                        int i = mFoodsListAdapter.getSortType(firstVisibleItem);
                        changeSelected(i);
                    } else {
                        isChangeByFoodMenuClick = false;
                    }
                }
            });
        }
        //网络请求类
        mBookingTypeUserCase = new BookingTypeUseCase(
                new HttpBookingTypeGetway(HttpTools.getInstance()),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                this);
        // The foods use case receives the shop, supplier, booking type and day in `getFoods`, and
        // calls back `getFoodsSuccess` or `getFoodsFailed` on the UI executor.
        mFoodsUseCase = new FoodsUseCase(new HttpFoodsGetway(HttpTools.getInstance()),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                this);
        //更新购物车数据到展示
        AppContext.batchShopCarDataInputPort.updateFoodList();
        //获取餐型
        setUpDinnerType();
    }

    /**
     * Binds views, creates the four adapters with their click listeners, and prepares the
     * recyclers; `initControl` depends on all of this being in place.
     */
    private void initView(View view) {
        mEmptyLayout = view.findViewById(R.id.empty_layout);
        ImageView iv_icon = mEmptyLayout.findViewById(R.id.iv_item_recycler_empty_icon);
        iv_icon.setImageResource(R.mipmap.ic_food_empty);
        TextView tv_msg = mEmptyLayout.findViewById(R.id.tv_item_recycler_empty_msg);
        tv_msg.setText("暂无菜肴");
        // The empty state stays hidden until `getFoodsSuccess` finds no categories.
        mEmptyLayout.setVisibility(View.GONE);
        tv_can_reserve_day = view.findViewById(R.id.tv_can_reserve_day);
        mTvLabelHint = view.findViewById(R.id.label_shop_home_booking_type);
        lineBookTypeBottom = view.findViewById(R.id.line_booking_type_bottom);
        // One loading dialog instance is added to and removed from box 0 by `startRequest`,
        // `finishRequest` and `getFoodsFailed`.
        mLoadingDialog = new LoadingDialog();
        //适配器
        mBookingTypeAdapter = new ShopHomeBookingTypeAdapter(getContext(), true);
        mBookingTypeAdapter.setClickListener(bookingTypeClick);

        mFoodsMenuAdapter = new ShopHomeFoodsMenuAdapter(getContext());
        mFoodsMenuAdapter.setOnItemClickListener(mMenuItemClick);

        mDatesMenuAdapter = new ShopHomeDatesMenuAdapter(getContext());
        mDatesMenuAdapter.setOnItemClickListener(mDateItemClick);

        // The foods list adapter is given the menu adapter's category list and the animation end
        // view. `shopOpenBooking` is still false at this point, and `initControl` sets the real
        // value later.
        mFoodsListAdapter = new ShopHomeFoodsListAdapter(getContext(),
                mFoodsMenuAdapter.list, view.findViewById(R.id.label_anim_end), shopOpenBooking, true);
        // Stable ids let the RecyclerView keep item views across the frequent
        // `notifyDataSetChanged` calls.
        mFoodsListAdapter.setHasStableIds(true);

        initBookingTypeRecycler(view);
        initFoodsMenuRecycler(view);
        initDatesMenuRecycler(view);
        initFoodsListRecycler(view);
        // Collects the dates two to six days after today, five strings in all.
        for (int i = 0; i < 5; i++) {
            otherDateList.add(getDate(i + 2));
        }
        mLlTimeBg = view.findViewById(R.id.ll_shop_home_time_options);
        mTvTimeToday = view.findViewById(R.id.tv_time_today);
        mTvTimeToday.setOnClickListener(mOnClickListener);
        mTvTimeTomorrow = view.findViewById(R.id.tv_time_tomorrow);
        // The click listener is set on the container, which is why `mOnClickListener` checks for
        // this resource id rather than `mTvTimeTomorrow`.
        view.findViewById(R.id.ll_time_tomorrow).setOnClickListener(mOnClickListener);
        mTvTimeOther = view.findViewById(R.id.tv_time_other);
        mTvTimeOther.setOnClickListener(mOnClickListener);
        mTvCanBookingTime = view.findViewById(R.id.tv_shop_home_booking_start_time);
        // Both hints start hidden; `setCanBookingStatus` and `initControl` decide when they
        // appear.
        mTvCanBookingTime.setVisibility(View.GONE);
        mTvShopStatus = view.findViewById(R.id.tv_shop_home_status);
        mTvShopStatus.setVisibility(View.GONE);
    }

    @Override
    public int layout() {
        return R.layout.pager_batch_shop_home;
    }

    /**
     * Booking types scroll horizontally; `requestFoods` and `changeDateOrDinner` scroll this list
     * to the chosen index.
     */
    private void initBookingTypeRecycler(View view) {
        mBookingTypeRecyclerView = view.findViewById(R.id.recycler_shop_home_booking_type);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mBookingTypeRecyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mBookingTypeRecyclerView.setAdapter(mBookingTypeAdapter);
        mBookingTypeRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void initFoodsMenuRecycler(View view) {
        mFoodsMenuRecyclerView = view.findViewById(R.id.recycler_shop_home_foods_menu);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mFoodsMenuRecyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mFoodsMenuRecyclerView.setAdapter(mFoodsMenuAdapter);
        mFoodsMenuRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The category menu starts invisible.
        mFoodsMenuRecyclerView.setVisibility(View.INVISIBLE);
    }


    /**
     * Seeds seven unselected dates starting today so the column is not empty before
     * `dealLeftDatesMenu` replaces them; a date that fails to parse stays null.
     */
    private void initDatesMenuRecycler(View view) {
        mDatesMenuRecyclerView = view.findViewById(R.id.recycler_shop_home_date_menu);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mDatesMenuRecyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mDatesMenuRecyclerView.setAdapter(mDatesMenuAdapter);
        mDatesMenuRecyclerView.setItemAnimator(new DefaultItemAnimator());
        List<DatesMenuItemData> list = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            DatesMenuItemData menuItemData = new DatesMenuItemData();
            menuItemData.isSelect = false;
            try {
                menuItemData.date = mSf.parse(getDate(i));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            list.add(menuItemData);
        }
        mDatesMenuAdapter.list = list;
        mDatesMenuAdapter.notifyDataSetChanged();
    }

    private void initFoodsListRecycler(View view) {
        mFoodsListRecyclerView = view.findViewById(R.id.recycler_shop_home_foods);
        mFoodsListLayoutManager = new LinearLayoutManager(getContext());
        mFoodsListRecyclerView.setLayoutManager(mFoodsListLayoutManager);
        mFoodsListLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mFoodsListRecyclerView.setAdapter(mFoodsListAdapter);
        //关闭条目变更动画
        DefaultItemAnimator animator = (DefaultItemAnimator) mFoodsListRecyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        mFoodsMenuAdapter.notifyDataSetChanged();
        mFoodsListAdapter.notifyDataSetChanged();
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        // Converts dp to pixels by scaling with the screen density and adding 0.5 to round: 20dp
        // at density 2.75 gives 55.5, truncated to 55.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Moves the highlight from `oldSelectedPosition` to `n` and scrolls the menu to it; `n` must
     * be a valid index into the current category list.
     */
    private void changeSelected(int n) {
        // With no categories there is nothing to highlight, so scroll callbacks on an empty screen
        // do nothing.
        if (mFoodsMenuAdapter.list.size() <= 0) return;
        mFoodsMenuAdapter.list.get(oldSelectedPosition).hasSelector = false;
        mFoodsMenuAdapter.list.get(n).hasSelector = true;
        mFoodsMenuRecyclerView.scrollToPosition(n);
        oldSelectedPosition = n;
        mFoodsMenuAdapter.notifyDataSetChanged();
    }

    /**
     * Target row index for the two-step scroll; it is written by `moveToPosition` and read by the
     * scroll listeners.
     */
    private int movePosition;

    /**
     * Finds the list index of category `n`'s first food by adding the food counts of the
     * categories before it. With sizes 3, 5 and 2, `n` = 2 gives 3 + 5 = 8.
     */
    private void moveToThisSortFirstItem(int n) {
        movePosition = 0;
        for (int i = 0; i < n; i++) {
            movePosition += mFoodsListAdapter.getCategoryList().get(i).mFoodsList.size();
        }
        moveToPosition(movePosition);
    }

    /**
     * Three cases: a target at or above the first visible row is scrolled to directly; a visible
     * target is moved by its top minus 20dp; a target below the screen is scrolled into view and
     * finished by the scroll listener through `needMove`.
     */
    private void moveToPosition(int movePosition) {
        int firstItem = mFoodsListLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mFoodsListLayoutManager.findLastVisibleItemPosition();
        if (movePosition <= firstItem) {
            mFoodsListRecyclerView.scrollToPosition(movePosition);
        } else if (movePosition <= lastItem) {
            int movePosition2 = movePosition - firstItem;
            int top = mFoodsListRecyclerView.getChildAt(movePosition2).getTop();
            mFoodsListRecyclerView.scrollBy(0, top - dip2px(getContext(), 20));
        } else {
            mFoodsListRecyclerView.scrollToPosition(movePosition);
            this.movePosition = movePosition;
            needMove = true;
        }
    }

    @Override
    public boolean isExclusive() {
        return true;
    }

    @Override
    public void startRequest() {
        // Shows the shared loading dialog in box 0 while a request runs.
        Box<GuiPiece> box = Boxes.getInstance().getBox(0);
        box.add(mLoadingDialog);
    }

    @Override
    public void finishRequest() {
        Box<GuiPiece> box = Boxes.getInstance().getBox(0);
        box.remove(mLoadingDialog);
    }

    /**
     * Loads the working booking types into the adapter, chooses one through `requestFoods`, and on
     * the first run also fetches that type's foods and clears `isFirstJoin`.
     */
    private void setUpDinnerType() {
        mBookingTypeAdapter.list.clear();
        mBookingTypeAdapter.list.addAll(dinnerTypeList);
        requestFoods();
        if (isFirstJoin) {
            getFoods(mBookingTypeAdapter.getChoicePosition());
            isFirstJoin = false;
        }
    }

    @Override
    public void getBookingTypeSuccess(BookingTypeResponse response) {
        if (response.bookingTypeEntitys.size() > 0) {
            dinnerTypeList = response.bookingTypeEntitys;
            setUpDinnerType();
            mTvLabelHint.setText("预订餐别");
            shopCarPiece.show();
            lineBookTypeBottom.setVisibility(View.VISIBLE);
            if (showCanBookingTime) {
                mTvCanBookingTime.setVisibility(View.VISIBLE);
            }
        } else {
            // Routing the empty case through the failure path closes the pager with a message
            // saying the shop has no booking types.
            getBookingTypeFailed("门店暂无餐别，请重新选择门店");
        }
    }

    @Override
    public void getBookingTypeFailed(String errorMsg) {
        ToastUtil.showToast(getContext(), errorMsg);
        Box<GuiPiece> box = Boxes.getInstance().getBox(0);
        box.remove(this);
    }

    /**
     * Midnight today plus `num` days, formatted yyyy-MM-dd; `getDate(0)` is today and `getDate(2)`
     * is the day after tomorrow.
     */
    private String getDate(int num) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // `Calendar.add` rolls over month and year ends, so a `num` that crosses the month still
        // gives the correct date.
        c.add(Calendar.DATE, num);
        return mSf.format(c.getTime());
    }

    @Override
    public void getFoodsSuccess(FoodsResponse response) {
        // Clears the change flag that `saveShopCarList2SP` set, marking the cart as belonging to
        // the newly loaded slot.
        AppContext.batchShopCarDataInputPort.isChangeDinner(false);
        mFoodsMenuAdapter.list.clear();
        //处理推荐菜
        FoodsMenuItemData isRecommend = new FoodsMenuItemData();
        isRecommend.mItemName = "推荐菜";
        for (FoodsEntity foods : response.foodsList) {
            FoodsMenuItemData item = new FoodsMenuItemData();
            item.mItemName = foods.foodMenuName;
            for (ZysFoodVoListEntity foodVo : foods.foodList) {
                // Each food takes its bookability from the selected booking type, so one closed
                // slot marks every food in the response as not bookable.
                foodVo.canBooking = mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).canBooking;
                if (foodVo.shopRecommend) {
                    isRecommend.mFoodsList.add(foodVo);
                }
                item.mFoodsList.add(foodVo);
            }
            mFoodsMenuAdapter.list.add(item);
        }
        if (isRecommend.mFoodsList.size() > 0) mFoodsMenuAdapter.list.add(0, isRecommend);

        Gson gson = new Gson();
        Type type = new TypeToken<List<ShopCarDataEntity>>() {
        }.getType();
        // Gson returns null for an empty string, which is the value stored in `onCreate` and
        // `onDestroy`, so the preference checks below guard against null.
        List<ShopCarDataEntity> shopCarListWithSP = gson.fromJson((String) SPUtils.get(getContext(), "batch_shop_car", ""), type);
        List<ZysFoodVoListEntity> loadShopCarData = new ArrayList<>();

        //获取本地缓存
        String key = String.format("%s_%s_%s_%s_%s", ChildInfoStorage.getInstance(Activities.getInstance().getContext())
                        .getChildInfo().supplierUserId,
                String.valueOf(ChildInfoStorage.getInstance(Activities.getInstance().getContext())
                        .getChildInfo().supplierId), String.valueOf(shopDataEntity.shopId),
                String.valueOf(mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).dinnerId), choiceDay);
        // If the shop is closed or the slot is outside its booking window, the cached cart for
        // this key is deleted rather than restored.
        if (!shopOpenBooking || !isCanBooking) {
            AppContext.batchShopCarListWithSP.deleteBatchShopCarList(key);
        } else {
            // A key with nothing cached yields null here, which is replaced with an empty list so
            // the loops below can run.
            loadShopCarData = AppContext.batchShopCarListWithSP.getBatchShopCarList(key);
            if (null == loadShopCarData) loadShopCarData = new ArrayList<>();
        }
        //缓存中菜如果不在sp中则清除
        if (null != shopCarListWithSP) {
            // Keeps only cached items that also appear in the preference cart entry for this day
            // and booking type, matched by food id and first spec id; the other items are removed.
            for (ShopCarDataEntity entity : shopCarListWithSP) {
                if (choiceDay.equals(entity.bookingDate) && entity.dinnerTypeId == mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).dinnerId) {
                    for (int i = loadShopCarData.size() - 1; i >= 0; i--) {
                        ZysFoodVoListEntity entity1 = loadShopCarData.get(i);
                        boolean isIn = false;
                        for (ZysFoodVoListEntity entity2 : entity.dataList) {
                            if (entity1.foodId == entity2.foodId
                                    && entity1.specList.get(0).specId == entity2.specList.get(0).specId) {
                                isIn = true;
                                break;
                            }
                        }
                        if (!isIn) loadShopCarData.remove(i);
                    }
                    // Only the first preference entry for this day and slot is used.
                    break;
                }
            }
        }
        //本地缓存动态规格更新
        List<ZysFoodVoListEntity> shopCarData = new ArrayList<>();

        // Each remaining cached item is matched by spec id against the fresh menu, so quantities
        // and stock come from the new response.
        if (null != loadShopCarData && loadShopCarData.size() > 0) {
            for (int i = loadShopCarData.size() - 1; i >= 0; i--) {
                ZysFoodVoListEntity shopCarDataEntity = loadShopCarData.get(i);
                for (FoodsMenuItemData itemData : mFoodsMenuAdapter.list) {
                    // The recommended category holds the same food objects as the regular ones.
                    if (itemData == isRecommend) continue;
                    for (ZysFoodVoListEntity localEntity : itemData.mFoodsList) {
                        for (int j = 0; j < localEntity.specList.size(); j++) {
                            if (shopCarDataEntity.specList.get(0).specId == localEntity.specList.get(j).specId) {
                                // Multi-spec foods keep stock per spec and single-spec foods keep
                                // it on the food, so a one-spec food is checked with
                                // `foodAvailableNum` on the food.
                                double num = localEntity.specList.size() > 1 ? localEntity.specList.get(j).foodAvailableNum : localEntity.foodAvailableNum;
                                if (num <= 0) {
                                    // 菜品售罄
                                    AppContext.batchShopCarDataInputPort.removeFood(shopCarDataEntity);
                                } else {
                                    double removeNum = shopCarDataEntity.specList.get(0).num;
                                    // The menu row shows the restored quantity because its spec's
                                    // `num` is set from the cached item.
                                    localEntity.specList.get(j).num = removeNum;
                                    // The cart gets a copy holding only the matched spec, with
                                    // bookability, multi-spec flag and price taken from the cached
                                    // item; package sub-items are copied one by one when the
                                    // cached item is a package.
                                    ZysFoodVoListEntity copy = localEntity.copyEntity();
                                    copy.canBooking = shopCarDataEntity.canBooking;
                                    copy.isDuoGuiGe = shopCarDataEntity.isDuoGuiGe;
                                    copy.foodPrice = shopCarDataEntity.foodPrice;
                                    copy.specList.clear();
                                    copy.specList.add(localEntity.specList.get(j));
                                    if (shopCarDataEntity.isPackageEnable()) {
                                        copy.items.clear();
                                        for (FoodItemsEntity itemsEntity : shopCarDataEntity.items) {
                                            copy.items.add(itemsEntity.copyEntity());
                                        }
                                    }
                                    shopCarData.add(copy);
                                }
                            }
                        }
                    }
                }
            }
        }
        //更新加入购物车按钮状态
        AppContext.batchShopCarInputPort.updateBatchBtnStatus(mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).canBooking,
                mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).canBooking ? "加入购物车" : "不在预订时间");
        //更新购物车日期
        updateChoiceDay();
        //本地sp缓存动态规格更新
        if (null != shopCarListWithSP) {
            // Second check against the preference cart: any copy not found there is dropped, and a
            // found copy takes the preference quantity.
            for (ShopCarDataEntity entity : shopCarListWithSP) {
                if (choiceDay.equals(entity.bookingDate) && entity.dinnerTypeId == mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).dinnerId) {
                    for (int i = shopCarData.size() - 1; i >= 0; i--) {
                        ZysFoodVoListEntity entity1 = shopCarData.get(i);
                        ZysFoodVoListEntity localEntity = null;
                        for (ZysFoodVoListEntity entity2 : entity.dataList) {
                            if (entity1.foodId == entity2.foodId
                                    && entity1.specList.get(0).specId == entity2.specList.get(0).specId) {
                                localEntity = entity2;
                                break;
                            }
                        }
                        //动态规格可能已经修改了少了，就直接去掉
                        if (null != localEntity) {
                            // For reserved items the preference quantity is capped at current
                            // stock, per spec for multi-spec foods; a stored 5 with 3 left becomes
                            // 3.
                            if (entity1.isReserved > 0) {
                                double num = localEntity.isDuoGuiGe ? entity1.specList.get(0).foodAvailableNum : entity1.foodAvailableNum;
                                if (localEntity.getNum() > num) {
                                    localEntity.specList.get(0).num = num;
                                }
                            }
                            entity1.specList.get(0).num = localEntity.getNum();
                        } else {
                            shopCarData.remove(i);
                        }
                    }
                    break;
                }
            }
        }
        //更新布局
        mHeadersDecor.invalidateHeaders();
        // Hands the rebuilt categories to the list adapter, then returns the list to the top and
        // resets the highlight to the first category, because old positions no longer apply.
        mFoodsListAdapter.setCategoryList(mFoodsMenuAdapter.list);
        mFoodsListRecyclerView.scrollToPosition(0);
        this.oldSelectedPosition = 0;
        if (null != mFoodsMenuAdapter.list && mFoodsMenuAdapter.list.size() > 0) {
            mEmptyLayout.setVisibility(View.GONE);
            // The first category is highlighted directly, since `changeSelected` would clear an
            // index taken from the old list.
            mFoodsMenuAdapter.list.get(this.oldSelectedPosition).hasSelector = true;
            mFoodsMenuAdapter.notifyDataSetChanged();
        } else {
            // An empty response shows the empty layout instead of the lists.
            mEmptyLayout.setVisibility(View.VISIBLE);
        }
        //连接更新购物车和本地SP缓存
        if (shopCarData.size() > 0)
            AppContext.batchShopCarDataInputPort.addFoodList(shopCarData);
        //更新餐型状态
        refreshBookingChooseStatus();
    }

    /**
     * Removes the loading dialog itself, then shows the error.
     */
    @Override
    public void getFoodsFailed(String errorMsg) {
        Box<GuiPiece> box = Boxes.getInstance().getBox(0);
        box.remove(mLoadingDialog);
        ToastUtil.showToast(getContext(), errorMsg);
    }

    @Override
    public void foodListNotifyDataSetChange() {
        mFoodsListAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshBookingChooseStatus() {
        Gson gson = new Gson();
        Type type = new TypeToken<List<ShopCarDataEntity>>() {
        }.getType();
        List<ShopCarDataEntity> shopCarListWithSP = gson.fromJson((String) SPUtils.get(getContext(), "batch_shop_car", ""), type);
        //逻辑核心
        for (BookingTypeEntity bookingTypeEntity : mBookingTypeAdapter.list) {
            bookingTypeEntity.isChoosen = false;
            if (null != shopCarListWithSP) {
                for (ShopCarDataEntity shopCarDataEntity : shopCarListWithSP) {
                    if (bookingTypeEntity.dinnerId == shopCarDataEntity.dinnerTypeId
                            && shopCarDataEntity.bookingDate.equals(choiceDay)) {
                        bookingTypeEntity.isChoosen = true;
                        break;
                    }
                }
            }
        }
        mBookingTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void resetBookingChooseStatus() {
        for (BookingTypeEntity bookingTypeEntity : mBookingTypeAdapter.list) {
            bookingTypeEntity.isChoosen = false;
        }
        mBookingTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyDataChange(ShopCarDataEntity shopCarDataEntity) {
        if (shopCarDataEntity.bookingDate.equals(choiceDay)
                && shopCarDataEntity.dinnerTypeId == mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).dinnerId) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<ShopCarDataEntity>>() {
            }.getType();
            //sp购物车数据
            List<ShopCarDataEntity> shopCarListWithSP = gson.fromJson((String) SPUtils.get(getContext(), "batch_shop_car", ""), type);
            List<ZysFoodVoListEntity> loadShopCarData = new ArrayList<>();
            //获取本地缓存
            String key = String.format("%s_%s_%s_%s_%s", ChildInfoStorage.getInstance(Activities.getInstance().getContext())
                            .getChildInfo().supplierUserId,
                    String.valueOf(ChildInfoStorage.getInstance(Activities.getInstance().getContext())
                            .getChildInfo().supplierId), String.valueOf(shopDataEntity.shopId),
                    String.valueOf(mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).dinnerId), choiceDay);
            // The same closed-or-outside-window rule as in `getFoodsSuccess` decides between
            // deleting and loading the cache.
            if (!shopOpenBooking || !isCanBooking) {
                AppContext.batchShopCarListWithSP.deleteBatchShopCarList(key);
            } else {
                loadShopCarData = AppContext.batchShopCarListWithSP.getBatchShopCarList(key);
                // With nothing cached for the key, the changed entry's own items are used as the
                // starting list.
                if (null == loadShopCarData) {
                    loadShopCarData = new ArrayList<>();
                    loadShopCarData.addAll(shopCarDataEntity.dataList);
                }
            }
            //缓存中菜如果不在sp中则清除
            if (null != shopCarListWithSP) {
                for (ShopCarDataEntity entity : shopCarListWithSP) {
                    if (choiceDay.equals(entity.bookingDate) && entity.dinnerTypeId == mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).dinnerId) {
                        for (int i = loadShopCarData.size() - 1; i >= 0; i--) {
                            ZysFoodVoListEntity entity1 = loadShopCarData.get(i);
                            boolean isIn = false;
                            for (ZysFoodVoListEntity entity2 : entity.dataList) {
                                if (entity1.foodId == entity2.foodId
                                        && entity1.specList.get(0).specId == entity2.specList.get(0).specId) {
                                    isIn = true;
                                    break;
                                }
                            }
                            if (!isIn) loadShopCarData.remove(i);
                        }
                        break;
                    }
                }
            }
            //本地缓存动态规格更新
            List<ZysFoodVoListEntity> shopCarData = new ArrayList<>();

            if (null != loadShopCarData && loadShopCarData.size() > 0) {
                for (int i = loadShopCarData.size() - 1; i >= 0; i--) {
                    ZysFoodVoListEntity shopCarDataEntity1 = loadShopCarData.get(i);
                    for (FoodsMenuItemData itemData : mFoodsMenuAdapter.list) {
                        for (ZysFoodVoListEntity localEntity : itemData.mFoodsList) {
                            for (int j = 0; j < localEntity.specList.size(); j++) {
                                // Each spec quantity is zeroed before the match test, so only
                                // specs matching a cached item end up with a quantity.
                                localEntity.specList.get(j).num = 0;
                                if (shopCarDataEntity1.specList.get(0).specId == localEntity.specList.get(j).specId) {
                                    double num = localEntity.specList.size() > 1 ? localEntity.specList.get(j).foodAvailableNum : localEntity.foodAvailableNum;
                                    if (num <= 0) {
                                        // 菜品售罄
                                        AppContext.batchShopCarDataInputPort.removeFood(shopCarDataEntity1);
                                    } else {
                                        double removeNum = shopCarDataEntity1.specList.get(0).num;
                                        localEntity.specList.get(j).num = removeNum;
                                        ZysFoodVoListEntity copy = localEntity.copyEntity();
                                        copy.canBooking = shopCarDataEntity1.canBooking;
                                        copy.isDuoGuiGe = shopCarDataEntity1.isDuoGuiGe;
                                        copy.foodPrice = shopCarDataEntity1.foodPrice;
                                        copy.specList.clear();
                                        copy.specList.add(localEntity.specList.get(j));
                                        if (shopCarDataEntity1.isPackageEnable()) {
                                            copy.items.clear();
                                            for (FoodItemsEntity itemsEntity : shopCarDataEntity1.items) {
                                                copy.items.add(itemsEntity.copyEntity());
                                            }
                                        }
                                        shopCarData.add(copy);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            //本地sp缓存动态规格更新
            if (null != shopCarListWithSP) {
                for (ShopCarDataEntity entity : shopCarListWithSP) {
                    if (choiceDay.equals(entity.bookingDate) && entity.dinnerTypeId == mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).dinnerId) {
                        for (int i = shopCarData.size() - 1; i >= 0; i--) {
                            ZysFoodVoListEntity entity1 = shopCarData.get(i);
                            ZysFoodVoListEntity localEntity = null;
                            for (ZysFoodVoListEntity entity2 : entity.dataList) {
                                if (entity1.foodId == entity2.foodId
                                        && entity1.specList.get(0).specId == entity2.specList.get(0).specId) {
                                    localEntity = entity2;
                                    break;
                                }
                            }
                            //动态规格可能已经修改了少了，就直接去掉
                            if (null != localEntity) {
                                if (entity1.isReserved > 0) {
                                    double num = localEntity.isDuoGuiGe ? entity1.specList.get(0).foodAvailableNum : entity1.foodAvailableNum;
                                    if (localEntity.getNum() > num) {
                                        localEntity.specList.get(0).num = num;
                                    }
                                }
                                entity1.specList.get(0).num = localEntity.getNum();
                            } else {
                                shopCarData.remove(i);
                            }
                        }
                        break;
                    }
                }
            }
            //更新布局
            mFoodsListAdapter.setCategoryList(mFoodsMenuAdapter.list);
        }
    }

    @Override
    public void changeDateOrDinner(String date, int dinnerType) {
        // A request for the day and type already on screen does nothing.
        if (!date.equals(choiceDay) || dinnerType != mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).dinnerId) {
            saveShopCarList2SP();
            this.choiceDay = date;
            dealTopTimeItems(choiceDay);
            dealLeftDatesMenu();
            mBookingTypeAdapter.refreshBookingState(choiceDay);
            int selectedIdx = 0;
            for (int i = 0; i < mBookingTypeAdapter.list.size(); i++) {
                BookingTypeEntity bookingTypeEntity = mBookingTypeAdapter.list.get(i);
                if (bookingTypeEntity.dinnerId == dinnerType) {
                    selectedIdx = i;
                    break;
                }
            }
            mBookingTypeAdapter.setChoicePosition(selectedIdx);
            mBookingTypeRecyclerView.scrollToPosition(selectedIdx);
            getFoods(mBookingTypeAdapter.getChoicePosition());
        }
    }

    //餐型点击
    private IShopHomeItemClickListener bookingTypeClick = new IShopHomeItemClickListener() {
        // The cart is saved before the new position is set because the save key takes the dinner
        // id of the current position.
        @Override
        public void onItemClick(int position) {
            saveShopCarList2SP();
            mBookingTypeAdapter.setChoicePosition(position);
            getFoods(position);
        }
    };

    /**
     * Requests foods for the booking type at `position` on `choiceDay`; the last two arguments
     * both come from the shop's `reverseEnable`.
     */
    private void getFoods(int position) {
        mFoodsUseCase.getFoods(String.valueOf(shopDataEntity.shopId),
                String.valueOf(ChildInfoStorage.getInstance(Activities.getInstance().getContext())
                        .getChildInfo().supplierId), String.valueOf(mBookingTypeAdapter.list.get(position).dinnerId), choiceDay,
                shopOpenBooking, shopDataEntity.reverseEnable);
    }

    @Override
    public void setCanBookingStatus(boolean isCanBooking, String time, String endTime) {
        this.isCanBooking = isCanBooking;
        if (!isCanBooking && shopOpenBooking) {
            showCanBookingTime = true;
            mTvCanBookingTime.setVisibility(View.VISIBLE);
            mTvCanBookingTime.setText(String.format("%s 至 %s 允许预订", time, endTime));
        } else {
            showCanBookingTime = false;
            mTvCanBookingTime.setVisibility(View.GONE);
        }
    }

    @Override
    public void saveBatchShopCarListData2SP() {
        saveShopCarList2SP();
    }

    @Override
    public boolean back() {
        return true;
    }

    /**
     * Saves the current cart, unregisters from the input port, then clears the preference cart and
     * the keyed cache.
     */
    @Override
    public void onDestroy() {
        //保存当前购物车
        saveShopCarList2SP();
        super.onDestroy();
        AppContext.batchShopHomeInputPort.removeOutPort(this);
        SPUtils.put(getContext(), "batch_shop_car", "");
        AppContext.batchShopCarListWithSP.clear();
    }

    /**
     * Stores the cart under a key of supplier user id, supplier id, shop id, dinner id and
     * `choiceDay`, or deletes that key when the cart is empty, then flags the change and empties
     * the cart; callers switch day or type only afterwards.
     */
    private void saveShopCarList2SP() {
        // Without booking types there is no dinner id for the key, so nothing is saved.
        if (mBookingTypeAdapter.list.size() <= 0) return;
        String key = String.format("%s_%s_%s_%s_%s", ChildInfoStorage.getInstance(Activities.getInstance().getContext())
                        .getChildInfo().supplierUserId,
                String.valueOf(ChildInfoStorage.getInstance(Activities.getInstance().getContext())
                        .getChildInfo().supplierId), String.valueOf(shopDataEntity.shopId),
                String.valueOf(mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).dinnerId), choiceDay);
        // Deleting the key when the cart is empty keeps an old cart from coming back after the
        // user removed every item.
        if (AppContext.batchShopCarDataInputPort.getShopCarList().size() > 0) {
            AppContext.batchShopCarListWithSP.saveBatchShopCarList(key, System.currentTimeMillis()
                    , AppContext.batchShopCarDataInputPort.getShopCarList());
        } else {
            AppContext.batchShopCarListWithSP.deleteBatchShopCarList(key);
        }
        // The change flag is set before the cart is emptied, and `getFoodsSuccess` clears it once
        // the next menu has loaded.
        AppContext.batchShopCarDataInputPort.isChangeDinner(true);
        AppContext.batchShopCarDataInputPort.removeAllFood();
    }

    /**
     * Copies the day, time text and shop and slot details of the selected booking type into the
     * cart, so an order carries the slot it was built for.
     */
    private void updateChoiceDay() {
        //销售日期
        AppContext.batchShopCarDataInputPort.updateBookingDate(choiceDay);
        //销售时间
        AppContext.batchShopCarDataInputPort.updateBookingType(mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).formatTime);
        //门店信息
        AppContext.batchShopCarDataInputPort.updateShopInfo(
                shopDataEntity.shopId,
                mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).startTime,
                mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).endTime,
                mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).startBookingTime,
                mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).endBookingTime,
                shopDataEntity.packFee,
                mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).dinnerId,
                mBookingTypeAdapter.list.get(mBookingTypeAdapter.getChoicePosition()).dinnerName);
    }

    @Override
    public void onSelectedDate(int year, int month, int day) {
        // The picker reports a zero-based month, so 1 is added and the result zero-padded: month
        // 0, day 5 becomes "…-01-05".
        String newSelectDay = String.format("%d-%02d-%02d", year, month + 1, day);
        // Picking the day already selected is ignored; otherwise the same save-then-switch order
        // as the top buttons is used.
        if (!newSelectDay.equals(choiceDay)) {
            dealTopTimeItems(newSelectDay);
            saveShopCarList2SP();
            choiceDay = newSelectDay;
            dealLeftDatesMenu();
            requestFoods();
        }
    }

    /**
     * Sets the middle label to the day plus weekday and greys out and disables the back or forward
     * step when the day sits on the window's start or end.
     */
    private void dealTopTimeItems(String newSelectDay) {
        try {
            Date selectDate = mSf.parse(newSelectDay);
            // The weekday text comes from `TimeUtil.dateToWeekday` for the parsed day.
            mTvTimeTomorrow.setText(String.format("%s %s", mdSf.format(selectDate), TimeUtil.dateToWeekday(selectDate)));

            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(System.currentTimeMillis());
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            long startLong = c.getTimeInMillis();
            // Same window as `showPopDate`: fifteen days from today, `advanceReserveDays` days in
            // team mode, or the week-rule span when `isWeekRule` is set.
            long endLong = c.getTimeInMillis() + day * (shopDataEntity.reverseMode == ReverseMode.TEAM ? shopDataEntity.advanceReserveDays - 1 : 14);
            if (isWeekRule) {
                startLong = weekStartDate.getTime();
                endLong = weekStartDate.getTime() + day * (weekDays - 1);
            }
            long currentDate = selectDate.getTime();
            // At or before the window start the back step is greyed and unclickable; otherwise it
            // is shown in the darker color and enabled.
            if (currentDate <= startLong) {
                mTvTimeToday.setTextColor(Color.parseColor("#999999"));
                mTvTimeToday.setClickable(false);
            } else {
                mTvTimeToday.setTextColor(Color.parseColor("#333333"));
                mTvTimeToday.setClickable(true);
            }
            // At or after the window end the forward step is disabled the same way.
            if (currentDate >= endLong) {
                mTvTimeOther.setTextColor(Color.parseColor("#999999"));
                mTvTimeOther.setClickable(false);
            } else {
                mTvTimeOther.setTextColor(Color.parseColor("#333333"));
                mTvTimeOther.setClickable(true);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the dates column with the days of the selected day's week that fall inside the
     * bookable window, marking the selected one.
     */
    private void dealLeftDatesMenu() {
        try {
            Date choiceDate = mSf.parse(choiceDay);
            Date firstDate = TimeUtil.getFirstDayOfWeek(choiceDate);
            Date lastDate = TimeUtil.offsetDays(firstDate, 6);

            // The column length limit follows the same three cases as the window: `weekDays`,
            // `advanceReserveDays`, or 15.
            int day_num = 7;
            if (isWeekRule) {
                day_num = weekDays;
            } else if (shopDataEntity.reverseMode == ReverseMode.TEAM) {
                day_num = shopDataEntity.advanceReserveDays;
            } else {
                day_num = 15;
            }

            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(System.currentTimeMillis());
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            Date startDate = c.getTime();
            // Under the week rule offsets count from `weekStartDate`, otherwise from today's
            // midnight.
            if (isWeekRule) startDate = weekStartDate;

            // The offsets of the week's first and last dates from the window start bound the loop;
            // the lower bound is clamped to 0 so days before the window are never listed.
            int start = (int) Math.max(0, TimeUtil.getDaySub(startDate, firstDate));
            int end = (int) TimeUtil.getDaySub(startDate, lastDate);
            mDatesMenuAdapter.list.clear();
            // The loop also stops at `day_num`, so a week that runs past the window's end is cut
            // off there.
            for (int i = start; i <= end && i < day_num; i++) {
                DatesMenuItemData menuItemData = new DatesMenuItemData();
                Date menuDate = TimeUtil.offsetDays(startDate, i);
                menuItemData.date = menuDate;
                // The selection mark is set by date equality with the parsed `choiceDay`, which
                // matches only when both dates share the same midnight time.
                menuItemData.isSelect = menuDate.equals(choiceDate);
                mDatesMenuAdapter.list.add(menuItemData);
            }
            mDatesMenuAdapter.notifyDataSetChanged();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
