/*
 * This pager turns the cart held in AppContext.shopCarDataInputPort into an order summary, lets
 * the user add a remark, and submits the reservation order. onCreateView reads the cart total,
 * then initView binds the widgets and initControl fills the dish list from the cart. A confirm tap
 * calls createOrderNet, which builds a CreateOrderData and hands it to a use case that reports
 * back through the CreateOrderOutputPort callbacks. On success the pager locks itself, clears the
 * cart, starts a once-per-second countdown to the order's expiry, and pushes a PayOrderPager onto
 * box 0, the same stack of pieces that the loading dialog and other pagers use.
 */
package com.syvotro.android.boot.reserve_order_pager.ui.submit_order;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.AppContext;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.child.ui.ChildInfoStorage;
import com.syvotro.android.boot.loading.LoadingDialog;
import com.syvotro.android.boot.reserve_order_pager.entity.CreateOrderEntity;
import com.syvotro.android.boot.reserve_order_pager.entity.PayResultEntity;
import com.syvotro.android.boot.reserve_order_pager.ui.AddRemarkPager;
import com.syvotro.android.boot.reserve_order_pager.ui.PayResultPager;
import com.syvotro.android.boot.reserve_order_pager.ui.adapter.FoodViewModel;
import com.syvotro.android.boot.reserve_order_pager.ui.adapter.SubmitOrderAdapter;
import com.syvotro.android.boot.reserve_pay.createOrderHttp.CreatOrderRecordsUseCase;
import com.syvotro.android.boot.reserve_pay.createOrderHttp.CreateOrderOutputPort;
import com.syvotro.android.boot.reserve_pay.createOrderHttp.HttpCreateOrderRecordGateway;
import com.syvotro.android.boot.reserve_pay.entity.CreateOrderData;
import com.syvotro.android.boot.reserve_shop.entity.FoodItemsEntity;
import com.syvotro.android.boot.reserve_shop.entity.ShopDataEntity;
import com.syvotro.android.boot.reserve_shop.entity.ZysFoodVoListEntity;
import com.syvotro.android.boot.reserve_shop.ui.ShopHomePager;
import com.syvotro.android.boot.utils.MoneyUtils;
import com.syvotro.android.boot.utils.TimeUtil;
import com.syvotro.android.boot.utils.ToastUtil;
import com.syvotro.android.boot.widget.BackBaseView;
import com.syvotro.android.image_loader.ImageLoader;
import com.melvenex.canteen.activity.singleton.Activities;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.http.all.singleton.HttpTools;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SubmitOrderPager extends BackBaseView implements AddRemarkPager.RemarkCallback, CreateOrderOutputPort {
    private TextView mTvGetFoodTime;
    private ImageView mIvShopIcon;
    private TextView mTvShopName;
    private TextView mTvBookingDate;
    private ConstraintLayout mClGetFoodType;
    private TextView mTvGetFoodType;
    private ConstraintLayout mClGetFoodTime;
    private ImageView mIvGetFoodTimeRight;
    private ConstraintLayout mClDaBaoFei;
    private TextView mTvDaBaoFei;
    private ConstraintLayout mClDiscountAmount;
    private TextView mTvDiscountAmount;
    private ConstraintLayout mClCoupon;
    private TextView mTvCouponMsg;
    private TextView mTvPayAmount;
    private TextView mTvOrderAmount;
    private RecyclerView mRecyclerView;
    private SubmitOrderAdapter mSubmitOrderAdapter;
    private ImageView mIvGetFoodRightIcon;
    private ImageView mIvRemarkRightIcon;
    private ConstraintLayout mClReamrk;
    private TextView mTvRemark;
    private Button mBtnSure;
    private TextView mTvLabelGetFoodTime;
    /**
     * Becomes true once the server has created the order and never goes back to false. After that,
     * every tap except the confirm button is ignored, and the confirm button only reopens payment.
     */
    private boolean createOrder;
    /**
     * Cart total in yuan, shown directly with "%.2f". It is multiplied by 100 only when a
     * closed-trade result is built.
     */
    private double orderAmount;
    private GetFoodType getFoodType;
    private List<String> timeList;
    private ShopDataEntity shopDataEntity;
    private LoadingDialog mLoadingDialog;
    private CreateOrderEntity createOrderEntity;
    /**
     * Milliseconds left before the created order expires. The timer lowers it by 1000 on each
     * tick, and every PayOrderPager opened from here receives the current value.
     */
    private long shutDownTime;
    /**
     * Non-null while the expiry countdown is running. onDestroy cancels it, and the success
     * callback checks it so that only one countdown is ever started.
     */
    private Timer mTimer;
    private int mCouponCount;
    private int mCouponPrice;
    private boolean isAddPackFee;
    private ChoicePayType type;

    public SubmitOrderPager(ShopDataEntity shopDataEntity) {
        createOrder = false;
        orderAmount = 0;
        getFoodType = GetFoodType.TANG_SHI;
        timeList = new ArrayList<>();
        shutDownTime = 0;
        mCouponPrice = 0;
        this.shopDataEntity = shopDataEntity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        setTitleName("提交订单");

        // orderAmount must be read before initView, because initView formats it into three labels.
        // initView also creates the adapter that initControl fills, so those two calls must stay
        // in that order.
        orderAmount = AppContext.shopCarDataInputPort.getOrderAmount();
        mLoadingDialog = new LoadingDialog();
        //初始化view
        initView(view);
        //初始化控件
        initControl();
    }

    /**
     * Adds one FoodViewModel per cart entry, then shows the total dish count. An empty cart leaves
     * the list empty and shows "x0".
     */
    private void initControl() {
        int foodCount = 0;
        int i = 0;
        for (ZysFoodVoListEntity en : AppContext.shopCarDataInputPort.getShopCarList()) {
            String foodSpecs = "";
            // A set with sub-items gets a spec text that lists its items. Any other entry uses the
            // name of its first spec, so specList must not be empty.
            if (en.items != null && en.items.size() > 0) {
                StringBuilder foods = new StringBuilder();
                for (FoodItemsEntity itemsEntity : en.items) {
                    // In package mode only items with a positive foodNum are listed. Otherwise
                    // every item is listed with its itemCnt. For example, A(big) with foodNum 2
                    // and B(small) with foodNum 0 give "A(big) x 2".
                    if (en.isPackageEnable()) {
                        if (itemsEntity.foodNum > 0) {
                            foods.append(itemsEntity.foodName).append("(").append(itemsEntity.specName).append(")")
                                    .append(" x ").append(NumberFormat.getInstance().format(itemsEntity.foodNum)).append("，");
                        }
                    } else {
                        foods.append(itemsEntity.foodName).append("(").append(itemsEntity.specName).append(")")
                                .append(" x ").append(NumberFormat.getInstance().format(itemsEntity.itemCnt)).append("，");
                    }

                }
                // Each item appends a trailing full-width comma, and this removes the last one. If
                // no item qualified, the builder is empty and foodSpecs stays "".
                if (foods.toString().length() > 0) {
                    foodSpecs = foods.delete(foods.toString().length() - 1, foods.toString().length()).toString();
                }
            } else {
                foodSpecs = en.specList.get(0).specName;
            }
            // A package entry counts as one dish. Any other entry counts the num of its first
            // spec, so two entries with nums 2 and 3 show "x5".
            foodCount += en.isPackageEnable() ? 1 : en.specList.get(0).num;

            // The last two flags mark the first and last rows, so the adapter can treat the ends
            // of the list differently.
            FoodViewModel foodViewModel = new FoodViewModel(
                    en.foodName
                    , en.foodPrice
                    , en.isPackageEnable() ? 1 : en.specList.get(0).num
                    , foodSpecs
                    , i == 0
                    , i == AppContext.shopCarDataInputPort.getShopCarList().size() - 1);
            mSubmitOrderAdapter.list.add(foodViewModel);
            i += 1;
        }
        // The adapter's list was changed directly, so the view has to be told to redraw.
        mSubmitOrderAdapter.notifyDataSetChanged();
        TextView tvDishCnt = view.findViewById(R.id.tv_submit_order_dish_total_count);
        tvDishCnt.setText("x" + foodCount);
    }

    /**
     * 初始化view
     */
    private void initView(View view) {
        // Binds every widget and fills the static texts. Only the remark row, the get-food type
        // row, the get-food time row and the confirm button get the click listener.
        mSubmitOrderAdapter = new SubmitOrderAdapter();
        //recyclerview
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        // Vertical scrolling is turned off for this list's own layout manager.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setAdapter(mSubmitOrderAdapter);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        mRecyclerView.setItemAnimator(itemAnimator);
        //get food time label
        mTvLabelGetFoodTime = view.findViewById(R.id.label_submit_order_get_food_time);
        //订单金额
        mTvOrderAmount = view.findViewById(R.id.tv_submit_order_amount);
        // This label is looked up and set again further down with the same value.
        mTvOrderAmount.setText(String.format("%.2f", orderAmount));
        //门店图标
        mIvShopIcon = view.findViewById(R.id.iv_submit_order_shop_icon);
        //门店名称
        mTvShopName = view.findViewById(R.id.iv_submit_order_shop_name);
        //预约日期
        mTvBookingDate = view.findViewById(R.id.iv_submit_order_booking_date);
        //取餐方式
        mClGetFoodType = view.findViewById(R.id.cl_submit_order_get_food_type);
        mClGetFoodType.setOnClickListener(mClick);
        mTvGetFoodType = view.findViewById(R.id.tv_submit_order_get_food_type);
        //取餐时间
        mClGetFoodTime = view.findViewById(R.id.cl_submit_order_get_food_time);
        mClGetFoodTime.setOnClickListener(mClick);
        mTvGetFoodTime = view.findViewById(R.id.tv_submit_order_get_food_time);
        mIvGetFoodTimeRight = view.findViewById(R.id.img_submit_order_get_food_time_right);
        // The get-food time arrow starts hidden and is hidden again below. Taps on that row do
        // nothing.
        mIvGetFoodTimeRight.setVisibility(View.GONE);
        //打包费
        mClDaBaoFei = view.findViewById(R.id.cl_submit_order_da_bao);
        // The pack-fee row is hidden, but its text is still filled in.
        mClDaBaoFei.setVisibility(View.GONE);
        mTvDaBaoFei = view.findViewById(R.id.tv_submit_order_da_bao);
        // getPackFee is divided by 100.0, so a fee of 350 shows as "￥3.50".
        mTvDaBaoFei.setText(String.format("￥%.2f", AppContext.shopCarDataInputPort.getPackFee() / 100.0));
        //优惠金额
        mClDiscountAmount = view.findViewById(R.id.cl_submit_order_discount_amount);
        mTvDiscountAmount = view.findViewById(R.id.tv_submit_order_discount_amount);
        //优惠券/代金券
        mClCoupon = view.findViewById(R.id.cl_submit_order_coupon);
        mTvCouponMsg = view.findViewById(R.id.tv_submit_order_coupon);
        // 商品小计
        TextView tvDishAmount = view.findViewById(R.id.tv_submit_order_dish_total_amount);
        tvDishAmount.setText(String.format("￥%.2f", orderAmount));
        //实际支付金额
        mTvPayAmount = view.findViewById(R.id.tv_submit_order_pay_amount);
        mTvPayAmount.setText(String.format("￥%.2f", orderAmount));
        //订单金额
        mTvOrderAmount = view.findViewById(R.id.tv_submit_order_amount);
        mTvOrderAmount.setText(String.format("%.2f", orderAmount));
        //取餐方式右边箭头
        mIvGetFoodRightIcon = view.findViewById(R.id.img_submit_order_get_food_type_right);
        mIvGetFoodRightIcon.setVisibility(View.GONE);
        //备注右边箭头
        mIvRemarkRightIcon = view.findViewById(R.id.img_submit_order_remark_right);
        //备注
        mClReamrk = view.findViewById(R.id.cl_submit_order_remark);
        mClReamrk.setOnClickListener(mClick);
        mTvRemark = view.findViewById(R.id.tv_submit_order_remark);
        //确定按钮
        mBtnSure = view.findViewById(R.id.btn_submit_order_sure);

        mBtnSure.setOnClickListener(mClick);

        //门店图标
        if (!TextUtils.isEmpty(shopDataEntity.picUrl)) {
            ImageLoader.load(mIvShopIcon, shopDataEntity.picUrl);
        }
        //取餐时间右边箭头
        mIvGetFoodTimeRight.setVisibility(View.GONE);
        //门店名称
        mTvShopName.setText(shopDataEntity.shopName);
        //预约日期
        mTvBookingDate.setText(String.format("预约日期%s    %s%s",
                AppContext.shopCarDataInputPort.getBookingDate(), AppContext.shopCarDataInputPort.getDinnerTypeName(),
                AppContext.shopCarDataInputPort.getBookingType()));
        //取餐时间
        mTvGetFoodTime.setText(String.format("%s - %s", AppContext.shopCarDataInputPort.getBookingType().split("-")[0],
                AppContext.shopCarDataInputPort.getBookingType().split("-")[1]));
        // A shopScene of "2" hides the dish list, subtotal, pay amount and money tip.
        // createOrderNet uses the same test to send isBuffet as true.
        if ("2".equals(shopDataEntity.shopScene)) {
            mRecyclerView.setVisibility(View.GONE);
            findViewById(R.id.cl_submit_order_dish_total).setVisibility(View.GONE);
            findViewById(R.id.cl_submit_order_pay_amount).setVisibility(View.GONE);
            findViewById(R.id.tv_money_tip).setVisibility(View.GONE);
        }
    }

    @Override
    public int layout() {
        return R.layout.pager_submit_order;
    }

    @Override
    public boolean back() {
        return true;
    }

    @Override
    public boolean isExclusive() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep running after the pager is gone.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Shared by the confirm button, the get-food type and time rows, and the remark row. Each
     * branch compares the view id against those widgets.
     */
    private View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // After the order exists, only the confirm button responds. It opens a new
            // PayOrderPager with the time left and the server's total converted from fen to yuan.
            if (createOrder) {
                if (v.getId() == mBtnSure.getId()) {
                    Boxes.getInstance().getBox(0).add(new PayOrderPager(shutDownTime, shopDataEntity.shopName, MoneyUtils.fenToYuan(String.valueOf(createOrderEntity.totalPayAmount)), createOrderEntity.orderId, String.valueOf(createOrderEntity.shopId), false));
                }
                return;
            }
            // Sends the create-order request. The id checks below do not match the button, so
            // nothing else runs for it.
            if (v.getId() == mBtnSure.getId()) {
                createOrderNet();
            }
            // Taps on the get-food type and time rows are consumed without doing anything.
            if (v.getId() == mClGetFoodType.getId()) {

                return;
            }
            if (v.getId() == mClGetFoodTime.getId()) {

                return;

            }
            // Opens the remark editor with the current remark. Its result comes back through
            // getRemarks.
            if (v.getId() == mClReamrk.getId()) {
                Boxes.getInstance().getBox(0).add(new AddRemarkPager(SubmitOrderPager.this, mTvRemark.getText().toString()));
            }
        }
    };

    @Override
    public void getRemarks(String marks) {
        // Removes at most one trailing ASCII comma, so "no onion,less salt," becomes "no
        // onion,less salt".
        if (marks.endsWith(",")) {
            marks = marks.substring(0, marks.length() - 1);
        }
        mTvRemark.setText(marks);
    }

    /**
     * startRequest and endRequest show and hide the same loading dialog. The success and failure
     * callbacks also remove it themselves.
     */
    @Override
    public void startRequest() {
        Boxes.getInstance().getBox(0).add(mLoadingDialog);
    }

    public void endRequest() {
        Boxes.getInstance().getBox(0).remove(mLoadingDialog);
    }

    @Override
    public void getCreateOrderSuccess(CreateOrderEntity result) {
        // The loading dialog is removed first, so it is gone before the payment pager is pushed.
        Boxes.getInstance().getBox(0).remove(mLoadingDialog);
        // Stores the booking date followed by the displayed range, such as "11:00 - 12:30", for
        // later screens to read from AppContext.orderInfo.
        String getFoodTime = String.format("%s %s", AppContext.shopCarDataInputPort.getBookingDate(), mTvGetFoodTime.getText().toString());
        AppContext.orderInfo.setSubmitOrderGetFoodTime(getFoodTime);
        createOrderEntity = result;
        // Both times come from the server response, so the device clock does not affect the
        // remaining time. A difference of 900000 gives 900 one-second ticks.
        shutDownTime = createOrderEntity.expireTime - createOrderEntity.currentTime;
        if (mTimer == null) {
            mTimer = new Timer();
            // The first run has no delay, so 1000 ms is removed right away. After that, one run
            // happens every second on the Timer's own thread.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    shutDownTime -= 1000;
                    // When the time reaches zero or below, the timer stops, and the rest of the
                    // work is posted to the UI executor.
                    if (shutDownTime <= 0) {
                        mTimer.cancel();
                        // Pieces change on the UI thread, not on the Timer's.
                        ExecutorProvider.getInstance().uiExecutor().execute(() -> {
                        // If a PayOrderPager is still on the stack, the user is still on the
                        // payment screen, so this pager is left in place and mTimer is not
                        // cleared.
                        for (GuiPiece piece : Boxes.getInstance().getBox(0).getPieces()) {
                            if (piece instanceof PayOrderPager) {
                                return;
                            }
                        }
                        // Otherwise this pager is removed and a failed pay result with "交易关闭" is
                        // shown in its place.
                        Boxes.getInstance().getBox(0).remove(SubmitOrderPager.this);
                        PayResultEntity entity = new PayResultEntity();
                        entity.success = false;
                        entity.errMsg = "交易关闭";
                        // Converts yuan to fen, so 12.5 becomes 1250.0.
                        entity.supplementAmount = orderAmount * 100;
                        Boxes.getInstance().getBox(0).add(new PayResultPager(
                                String.valueOf(ChildInfoStorage.getInstance(Activities.getInstance().getContext()).getChildInfo().supplierId),
                                null, -1, shopDataEntity.shopName, entity, false));
                        mTimer = null;
                        });
                    }
                }
            }, 0, 1000);
        }
        // The arrows are hidden because the rows they belong to stop responding once createOrder
        // is set.
        mIvGetFoodTimeRight.setVisibility(View.GONE);
        mIvGetFoodRightIcon.setVisibility(View.GONE);
        mIvRemarkRightIcon.setVisibility(View.GONE);
        // Locks the pager before the cart is cleared, so later taps cannot send a second request
        // for the now-empty cart.
        createOrder = true;
        // Clears the shared cart and refreshes the shop's food list, so the counts shown there
        // drop back to zero.
        AppContext.shopCarDataInputPort.removeAllFood();
        AppContext.shopHomeInputPort.foodListNotifyDataChange();
        // Removes any ShopHomePager from box 0, so going back from payment does not return to the
        // shop.
        for (GuiPiece piece : Boxes.getInstance().getBox(0).getPieces()) {
            if (piece instanceof ShopHomePager) {
                Boxes.getInstance().getBox(0).remove(piece);
            }
        }
        // Opens payment with the remaining milliseconds and the amount converted from fen to yuan.
        // The confirm button reopens it the same way.
        Boxes.getInstance().getBox(0).add(new PayOrderPager(shutDownTime, shopDataEntity.shopName, MoneyUtils.fenToYuan(String.valueOf(createOrderEntity.totalPayAmount)), createOrderEntity.orderId, String.valueOf(createOrderEntity.shopId), false));
    }

    @Override
    public void getCreateOrderFailed(String result) {
        // Shows the server's message. createOrder stays false, so the user can edit the order and
        // tap confirm again.
        ToastUtil.showToast(Activities.getInstance().getContext(), result);
        Boxes.getInstance().getBox(0).remove(mLoadingDialog);
    }

    /**
     * Builds one FoodInfo per cart entry, adds the shop, dinner, remark and pickup-time fields,
     * and runs the create-order use case. The use case gets both the network and UI executors, and
     * its result arrives through the callbacks above.
     */
    private void createOrderNet() {
        CreateOrderData data = new CreateOrderData();
        for (ZysFoodVoListEntity entity : AppContext.shopCarDataInputPort.getShopCarList()) {
            CreateOrderData.FoodInfo foodInfo = new CreateOrderData.FoodInfo();
            foodInfo.foodId = String.valueOf(entity.foodId);
            foodInfo.foodName = entity.foodName;
            // A package always sends 1.0, and any other entry sends getNum(). A count of 3 becomes
            // the string "3.0" or "3", depending on the type getNum returns.
            foodInfo.foodNum = String.valueOf(entity.isPackageEnable() ? 1.0 : entity.getNum());
            // The spec id and spec name always come from the first spec, so every entry needs a
            // non-empty specList.
            foodInfo.specId = String.valueOf(entity.specList.get(0).specId);
            foodInfo.foodSpec = String.valueOf(entity.specList.get(0).specName);
            foodInfo.foodClassId = String.valueOf(entity.foodTypeId);
            foodInfo.foodClassName = entity.foodTypeName;
            foodInfo.foodType = String.valueOf(entity.foodType);
            // Only entries with foodType 2 send sub-items, and for them items must be non-null. In
            // package mode only items with a positive foodNum are sent; otherwise every item is
            // sent with its itemCnt.
            if (entity.foodType == 2) {
                for (FoodItemsEntity itemsEntity : entity.items) {
                    if (entity.isPackageEnable()) {
                        if (itemsEntity.foodNum > 0) {
                            CreateOrderData.FoodInfo.FoodItem foodItem = new CreateOrderData.FoodInfo.FoodItem();
                            foodItem.foodId = String.valueOf(itemsEntity.foodId);
                            foodItem.foodName = itemsEntity.foodName;
                            foodItem.foodNum = String.valueOf(itemsEntity.foodNum);
                            foodItem.specId = String.valueOf(itemsEntity.specId);
                            foodItem.foodSpec = String.valueOf(itemsEntity.specName);
                            foodItem.foodClassId = String.valueOf(itemsEntity.itemId);
                            foodItem.foodClassName = entity.foodTypeName;
                            // Package sub-items are sent with type 4, while the plain sub-items
                            // below use type 1. Each sub-item uses the item id as its class id,
                            // the parent's class name, and the setId as parentId.
                            foodItem.foodType = String.valueOf(4);
                            foodItem.parentId = String.valueOf(itemsEntity.setId);
                            foodInfo.itemBean.add(foodItem);
                        }
                    } else {
                        CreateOrderData.FoodInfo.FoodItem foodItem = new CreateOrderData.FoodInfo.FoodItem();
                        foodItem.foodId = String.valueOf(itemsEntity.foodId);
                        foodItem.foodName = itemsEntity.foodName;
                        foodItem.foodNum = String.valueOf(itemsEntity.itemCnt);
                        foodItem.specId = String.valueOf(itemsEntity.specId);
                        foodItem.foodSpec = String.valueOf(itemsEntity.specName);
                        foodItem.foodClassId = String.valueOf(itemsEntity.itemId);
                        foodItem.foodClassName = entity.foodTypeName;
                        foodItem.foodType = String.valueOf(1);
                        foodItem.parentId = String.valueOf(itemsEntity.setId);
                        foodInfo.itemBean.add(foodItem);
                    }
                }
            }
            data.listBean.add(foodInfo);
        }

        data.orderType = String.valueOf(1);
        data.orderSource = String.valueOf(50);
        data.shopId = String.valueOf(AppContext.shopCarDataInputPort.getShopId());
        data.shopName = shopDataEntity.shopName;
        data.dinnerTypeId = String.valueOf(AppContext.shopCarDataInputPort.getDinnerTypeId());
        data.dinnerTypeName = AppContext.shopCarDataInputPort.getDinnerTypeName();
        data.dinnerDate = AppContext.shopCarDataInputPort.getBookingDate();
        // Uses the same shopScene test that hid the price rows in initView.
        data.isBuffet = "2".equals(shopDataEntity.shopScene);
        data.dinnerMoney = AppContext.shopCarDataInputPort.getDinnerMoney();
        data.reserveRemark = mTvRemark.getText().toString();
        // The displayed range was built in initView by splitting getBookingType on "-". For
        // example, "11:00-12:30" is shown as "11:00 - 12:30" and split back here on " - ".
        // Changing either format will break this index.
        data.dinnerTimeStart = String.valueOf(TimeUtil.getIntTime(String.valueOf(mTvGetFoodTime.getText().toString().split(" - ")[0])));
        data.dinnerTimeEnd = String.valueOf(TimeUtil.getIntTime(String.valueOf(mTvGetFoodTime.getText().toString().split(" - ")[1])));

        // A new use case and gateway are created for each submit, and this pager is passed as the
        // output port that receives the result.
        CreatOrderRecordsUseCase mUseCase = new CreatOrderRecordsUseCase(new HttpCreateOrderRecordGateway(HttpTools.getInstance()),
                ExecutorProvider.getInstance().networkExecutor(), ExecutorProvider.getInstance().uiExecutor(), this);
        mUseCase.getCreateOrder(data);
    }

    private double formatDouble(double num) {
        BigDecimal decimal1 = new BigDecimal(num * 100).setScale(2, BigDecimal.ROUND_HALF_UP);
        return decimal1.doubleValue() / 100;
    }
}
