/*
 * Shows a checkout screen for one or more saved cart groups and submits them as orders. The
 * constructor reads the groups from shared preferences as JSON, and onCreateView sums their
 * amounts and binds totals, shop info and click handlers. Pressing the confirm button builds
 * CreateOrderData: exactly one group goes through CreatOrderRecordsUseCase, and any other count
 * goes as a list through CreatBatchOrderRecordsUseCase, with this pager as the output port for
 * both. On success the pager clears the batch cart, removes shop home pagers from box 0, opens
 * PayOrderPager and starts a one-second Timer counting down to the order's expiry. If the
 * countdown ends while no PayOrderPager is in box 0, the pager replaces itself with a
 * closed-transaction PayResultPager.
 */
package com.syvotro.android.boot.reserve_shop.batch.ui;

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

import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
import com.syvotro.android.boot.reserve_order_pager.ui.submit_order.GetFoodType;
import com.syvotro.android.boot.reserve_order_pager.ui.submit_order.PayOrderPager;
import com.syvotro.android.boot.reserve_pay.createOrderHttp.CreatBatchOrderRecordsUseCase;
import com.syvotro.android.boot.reserve_pay.createOrderHttp.CreatOrderRecordsUseCase;
import com.syvotro.android.boot.reserve_pay.createOrderHttp.CreateBatchOrderOutputPort;
import com.syvotro.android.boot.reserve_pay.createOrderHttp.CreateOrderOutputPort;
import com.syvotro.android.boot.reserve_pay.createOrderHttp.HttpCreateBatchOrderRecordGateway;
import com.syvotro.android.boot.reserve_pay.createOrderHttp.HttpCreateOrderRecordGateway;
import com.syvotro.android.boot.reserve_pay.entity.CreateOrderData;
import com.syvotro.android.boot.reserve_shop.entity.FoodItemsEntity;
import com.syvotro.android.boot.reserve_shop.entity.ShopCarDataEntity;
import com.syvotro.android.boot.reserve_shop.entity.ZysFoodVoListEntity;
import com.syvotro.android.boot.reserve_shop.ui.ShopHomePager;
import com.syvotro.android.boot.utils.MoneyUtils;
import com.syvotro.android.boot.utils.SPUtils;
import com.syvotro.android.boot.utils.TimeUtil;
import com.syvotro.android.boot.utils.ToastUtil;
import com.syvotro.android.boot.widget.BackBaseView;
import com.syvotro.android.image_loader.ImageLoader;
import com.melvenex.canteen.activity.singleton.Activities;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.http.all.singleton.HttpTools;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BatchSubmitOrderPager extends BackBaseView implements AddRemarkPager.RemarkCallback, CreateBatchOrderOutputPort, CreateOrderOutputPort {

    private BatchSubmitOrderAdapter mSubmitOrderAdapter;
    private RecyclerView mRecyclerView;
    private StickyHeaderLayout stickyLayout;
    private TextView mTvPayAmount;
    private TextView mTvOrderAmount;
    private ImageView mIvShopIcon;
    private TextView mTvShopName;
    private ConstraintLayout mClGetFoodType;
    private TextView mTvGetFoodType;
    private ConstraintLayout mClReamrk;
    private TextView mTvRemark;
    private TextView mTvAddress;
    private Button mBtnSure;
    private ConstraintLayout mClDaBaoFei;
    private TextView mTvDaBaoFei;
    private ImageView mIvGetFoodRightIcon;
    private ImageView mIvRemarkRightIcon;
    private ImageView mIvAddressRightIcon;
    private LoadingDialog mLoadingDialog;

    private boolean createOrder = false;//是否下单成功了支付过期倒计时
    /**
     * Result of the last successful create call, null until then; the click handler reads its
     * total, order id and shop id to reopen the payment page.
     */
    private CreateOrderEntity createOrderEntity;
    /**
     * Sum of every group's order_amount, shown with two decimals; the timeout path multiplies it
     * by 100 for supplementAmount.
     */
    private double orderAmount = 0;
    /**
     * Countdown timer, created only while null so one success starts at most one; onDestroy
     * cancels it.
     */
    private Timer mTimer;
    private String mShopIcon;
    private String mShopName;


    /**
     * 取餐方式
     */
    private GetFoodType getFoodType = GetFoodType.TANG_SHI;

    /**
     * Time left before the order expires, taken from the server's expireTime minus currentTime and
     * lowered by 1000 on each one-second tick, so it is counted in milliseconds.
     */
    private long shutDownTime = 0;
    /**
     * Cart groups read in the constructor; each group carries its own dinner type, date and
     * booking window and becomes one order, and the list size picks the single or batch request.
     */
    private List<ShopCarDataEntity> spList;
    /**
     * Only the batch request reads this flag, where it forces orderType "3".
     */
    private boolean isTeam;

    /**
     * Reads the "batch_shop_car" preference, defaulting to an empty string, and deserializes it
     * into the group list.
     */
    public BatchSubmitOrderPager(String shop_icon, String shop_name, boolean isTeam) {
        this.mShopIcon = shop_icon;
        this.mShopName = shop_name;
        // The anonymous TypeToken subclass keeps the generic type List<ShopCarDataEntity>, so Gson
        // builds typed entities instead of generic maps.
        spList = new Gson().fromJson((String) SPUtils.get(Activities.getInstance().getContext(), "batch_shop_car", ""), new TypeToken<List<ShopCarDataEntity>>() {
        }.getType());
        this.isTeam = isTeam;
    }
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        setTitleName("提交订单");
        // The total is summed before initView so the amount labels can show it; groups of 12.5 and
        // 8 give 20.5.
        for (ShopCarDataEntity entity : spList) {
            orderAmount = orderAmount + entity.order_amount;
        }
        mLoadingDialog = new LoadingDialog();
        initView(view);
    }

    @Override
    public int layout() {
        return R.layout.pager_batch_submit_order;
    }

    @Override
    public boolean back() {
        return true;
    }

    @Override
    public boolean isExclusive() {
        return true;
    }

    private void initView(View view) {
        //商品菜品适配器
        mSubmitOrderAdapter = new BatchSubmitOrderAdapter(getContext(), spList);

        mRecyclerView = view.findViewById(R.id.submit_order_recycleView);

        // canScrollVertically returns false, so the RecyclerView never scrolls its own items.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setAdapter(mSubmitOrderAdapter);


        mRecyclerView.setItemAnimator(new DefaultItemAnimator());


        stickyLayout = view.findViewById(R.id.sticky_layout);

        stickyLayout.setSticky(false);

        mTvPayAmount = view.findViewById(R.id.tv_submit_order_pay_amount);
        // The pay label carries the currency sign and the order label does not; 20.5 shows as
        // "￥20.50" and "20.50".
        mTvPayAmount.setText(String.format("￥%.2f", orderAmount));
        mTvOrderAmount = view.findViewById(R.id.tv_submit_order_amount);
        mTvOrderAmount.setText(String.format("%.2f", orderAmount));

        mIvShopIcon = view.findViewById(R.id.iv_submit_order_shop_icon);
        mTvShopName = view.findViewById(R.id.iv_submit_order_shop_name);

        mClGetFoodType = view.findViewById(R.id.cl_submit_order_get_food_type);
        mClGetFoodType.setOnClickListener(mClick);
        mTvGetFoodType = view.findViewById(R.id.tv_submit_order_get_food_type);
        mClDaBaoFei = view.findViewById(R.id.cl_submit_order_pack);
        mTvDaBaoFei =view.findViewById(R.id.tv_submit_order_packfee);
        // The pack fee is divided by 100.00, a double literal, so the division keeps its fraction,
        // then multiplied by the group count; a fee of 150 with 2 groups shows "￥3.00".
        mTvDaBaoFei.setText(String.format("￥%.2f", AppContext.batchShopCarDataInputPort.getPackFee()/100.00*spList.size()));

        mTvOrderAmount = view.findViewById(R.id.tv_submit_order_amount);
        mTvOrderAmount.setText(String.format("%.2f", orderAmount));
        mIvGetFoodRightIcon = view.findViewById(R.id.img_submit_order_get_food_type_right);
        // The food-type arrow is hidden from the start; only the remark arrow shows until an order
        // is created.
        mIvGetFoodRightIcon.setVisibility(View.GONE);
        mIvRemarkRightIcon = view.findViewById(R.id.img_submit_order_remark_right);
        mIvAddressRightIcon = view.findViewById(R.id.img_submit_order_address_right);

        mClReamrk = view.findViewById(R.id.cl_submit_order_remark);
        mClReamrk.setOnClickListener(mClick);
        mTvRemark = view.findViewById(R.id.tv_submit_order_remark);

        mBtnSure = view.findViewById(R.id.btn_submit_order_sure);
        mBtnSure.setOnClickListener(mClick);

        // The icon is loaded only for a non-empty URL; otherwise the layout's own image stays.
        if (!TextUtils.isEmpty(mShopIcon)) {
            ImageLoader.load(mIvShopIcon, mShopIcon);
        }
        mTvShopName.setText(mShopName);



    }


    /**
     * Cancelling here stops the countdown from removing pieces or adding a result page after this
     * pager is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Strips one trailing comma from the remark editor's text; "less rice,no onion," becomes "less
     * rice,no onion", and an empty string passes through unchanged.
     */
    @Override
    public void getRemarks(String text) {
        if (text.endsWith(",")){
            text =text.substring(0 , text.length()-1);
        }
        mTvRemark.setText(text);
    }

    /**
     * Shows the loading dialog in box 0; each success and failure callback removes it.
     */
    @Override
    public void startRequest() {
        Boxes.getInstance().getBox(0).add(mLoadingDialog);
    }

    /**
     * Result of the single-order request; it matches the batch callback except for the last
     * PayOrderPager argument.
     */
    @Override
    public void getCreateOrderSuccess(CreateOrderEntity result) {
        Boxes.getInstance().getBox(0).remove(mLoadingDialog);

        createOrderEntity = result;

        // Both times come from the same server response, so the device clock plays no part; an
        // expireTime 900000 above currentTime gives 900 ticks before closing.
        shutDownTime = createOrderEntity.expireTime - createOrderEntity.currentTime;

        // A repeated success keeps any running timer but resets shutDownTime to the new value.
        if (mTimer == null) {
            mTimer = new Timer();
            // Delay 0 and period 1000 make the first tick run at once, so 1000 is subtracted as
            // soon as the timer starts.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own thread, while the UI thread reads the same field for
                    // the payment page.
                    shutDownTime = shutDownTime - 1000;
                    if (shutDownTime <= 0) {
                        // Cancelling first stops further ticks; the rest of the work is queued
                        // once on the UI executor.
                        mTimer.cancel();
                        // Pieces change on the UI thread, not on the Timer's.
                        ExecutorProvider.getInstance().uiExecutor().execute(() -> {
                        // If a payment page is still in box 0 the lambda returns early, and no
                        // result page is added.
                        for (GuiPiece piece : Boxes.getInstance().getBox(0).getPieces()) {
                            if (piece instanceof PayOrderPager) {

                                return;
                            }
                        }
                        // Swaps this pager for a failure result page; an orderAmount of 20.5 gives
                        // a supplementAmount of 2050.0, and the supplier id comes from the stored
                        // child info.
                        Boxes.getInstance().getBox(0).remove(BatchSubmitOrderPager.this);
                        PayResultEntity entity = new PayResultEntity();
                        entity.success = false;
                        entity.errMsg = "交易关闭";
                        entity.supplementAmount = orderAmount * 100;
                        Boxes.getInstance().getBox(0).add(new PayResultPager(String.valueOf(ChildInfoStorage.getInstance(Activities.getInstance().getContext()).getChildInfo().supplierId), null, -1, mShopName, entity,true));
                        mTimer = null;
                        });
                    }
                }
            }, 0, 1000);
        }

        //下单成功后 隐藏修改配送方式和备注的右侧箭头
        mIvGetFoodRightIcon.setVisibility(View.GONE);
        mIvRemarkRightIcon.setVisibility(View.GONE);
        // From here on the click handler ignores every view except the confirm button, which only
        // reopens payment.
        createOrder = true;

        //清空购物车里的内容
        AppContext.batchShopCarListWithSP.clear();

        //下单成功 跳转到支付界面
        for (GuiPiece piece : Boxes.getInstance().getBox(0).getPieces()) {
            if (piece instanceof ShopHomePager || piece instanceof BatchShopHomePager) {
                Boxes.getInstance().getBox(0).remove(piece);
            }
        }
        // The payment page gets the remaining time, the shop name, the total converted by
        // fenToYuan, the order id and the shop id; the final false marks the single-order path.
        Boxes.getInstance().getBox(0).add(new PayOrderPager(shutDownTime, mShopName, MoneyUtils.fenToYuan(String.valueOf(createOrderEntity.totalPayAmount)), createOrderEntity.orderId, String.valueOf(createOrderEntity.shopId) , false));

    }

    /**
     * The message is shown as a toast and the dialog removed; createOrder stays false, so the
     * button can submit again.
     */
    @Override
    public void getCreateOrderFailed(String result) {
        ToastUtil.showToast(getContext(), result);
        Boxes.getInstance().getBox(0).remove(mLoadingDialog);
    }

    /**
     * Same flow as the single-order callback, but it passes true as the final PayOrderPager
     * argument.
     */
    @Override
    public void getCreateBatchOrderSuccess(CreateOrderEntity result) {
        Boxes.getInstance().getBox(0).remove(mLoadingDialog);

        createOrderEntity = result;

        shutDownTime = createOrderEntity.expireTime - createOrderEntity.currentTime;

        if (mTimer == null) {
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    shutDownTime = shutDownTime - 1000;
                    if (shutDownTime <= 0) {
                        mTimer.cancel();
                        // Pieces change on the UI thread, not on the Timer's.
                        ExecutorProvider.getInstance().uiExecutor().execute(() -> {
                        for (GuiPiece piece : Boxes.getInstance().getBox(0).getPieces()) {
                            if (piece instanceof PayOrderPager) {

                                return;
                            }
                        }
                        Boxes.getInstance().getBox(0).remove(BatchSubmitOrderPager.this);
                        PayResultEntity entity = new PayResultEntity();
                        entity.success = false;
                        entity.errMsg = "交易关闭";
                        entity.supplementAmount = orderAmount * 100;
                        Boxes.getInstance().getBox(0).add(new PayResultPager(String.valueOf(ChildInfoStorage.getInstance(Activities.getInstance().getContext()).getChildInfo().supplierId), null, -1, mShopName, entity,true));
                        mTimer = null;
                        });
                    }
                }
            }, 0, 1000);
        }

        //下单成功后 隐藏修改配送方式和备注的右侧箭头
        mIvGetFoodRightIcon.setVisibility(View.GONE);
        mIvRemarkRightIcon.setVisibility(View.GONE);
        createOrder = true;

        //清空购物车里的内容
        AppContext.batchShopCarListWithSP.clear();

        //下单成功 跳转到支付界面
        for (GuiPiece piece : Boxes.getInstance().getBox(0).getPieces()) {
            if (piece instanceof ShopHomePager || piece instanceof BatchShopHomePager) {
                Boxes.getInstance().getBox(0).remove(piece);
            }
        }
        Boxes.getInstance().getBox(0).add(new PayOrderPager(shutDownTime, mShopName, MoneyUtils.fenToYuan(String.valueOf(createOrderEntity.totalPayAmount)), createOrderEntity.orderId, String.valueOf(createOrderEntity.shopId) , true));
    }

    @Override
    public void getCreateBatchOrderFailed(String result) {
        ToastUtil.showToast(getContext(), result);
        Boxes.getInstance().getBox(0).remove(mLoadingDialog);
    }

    private View.OnClickListener mClick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            // After a successful order, the confirm button reopens payment with the current
            // countdown and with the batch flag set when there is more than one group.
            if (createOrder) {
                if (view.getId() == mBtnSure.getId()) {
                    //点击立即支付
                    Boxes.getInstance().getBox(0).add(new PayOrderPager(shutDownTime, mShopName, MoneyUtils.fenToYuan(String.valueOf(createOrderEntity.totalPayAmount)), createOrderEntity.orderId, String.valueOf(createOrderEntity.shopId) , spList.size() >1));
                }
                return;
            }

            // Before any order exists, the confirm button sends the create request.
            if (view.getId() == mBtnSure.getId()) {
                //点击提交订单
                //发送网络请求去下单
                createOrderNet();
            }

            // Only the remark row opens the editor, seeded with the current text; the edited text
            // comes back through getRemarks. A click on the food-type row triggers nothing here.
            if (view.getId() != mClGetFoodType.getId() && view.getId() == mClReamrk.getId()) {
                //点击 备注
                Boxes.getInstance().getBox(0).add(new AddRemarkPager(BatchSubmitOrderPager.this , mTvRemark.getText().toString()));
            }
        }
    };

    /**
     * 发送网络请求提交订单
     */
    private void createOrderNet() {

        // Exactly one group uses the single request; any other count, including zero, builds a
        // list for the batch request.
        if (1 == spList.size()) {
            CreateOrderData data = new CreateOrderData();
            ShopCarDataEntity dataEntity = spList.get(0);
            //菜品列表
            for (ZysFoodVoListEntity entity : dataEntity.dataList) {
                CreateOrderData.FoodInfo foodInfo = new CreateOrderData.FoodInfo();
                foodInfo.foodId = String.valueOf(entity.foodId);
                foodInfo.foodName = entity.foodName;
                // The conditional promotes both branches to double, so a package-enabled food
                // sends "1.0" and a count of 3 sends "3.0".
                foodInfo.foodNum = String.valueOf(entity.isPackageEnable() ? 1D : entity.getNum());
                //传入规格列表中的第一个规格
                foodInfo.specId = String.valueOf(entity.specList.get(0).specId);
                foodInfo.foodSpec = String.valueOf(entity.specList.get(0).specName);
                foodInfo.foodClassId = String.valueOf(entity.foodTypeId);
                foodInfo.foodClassName = entity.foodTypeName;
                foodInfo.foodType = String.valueOf(entity.foodType);



                CreateOrderData.FoodInfo.FoodItem foodItem;
                //如果是套菜，添加套菜的item
                if (entity.foodType == 2) {
                    for (FoodItemsEntity itemsEntity : entity.items) {
                        if (entity.isPackageEnable()) {
                            if (itemsEntity.foodNum > 0) {
                                foodItem= new CreateOrderData.FoodInfo.FoodItem();
                                foodItem.foodId = String.valueOf(itemsEntity.foodId);
                                foodItem.foodName = itemsEntity.foodName;
                                foodItem.foodNum = String.valueOf(itemsEntity.foodNum);
                                foodItem.specId = String.valueOf(itemsEntity.specId);
                                foodItem.foodSpec = String.valueOf(itemsEntity.specName);
                                foodItem.foodClassId = String.valueOf(itemsEntity.itemId);
                                foodItem.foodClassName = entity.foodTypeName;
                                foodItem.foodType = String.valueOf(4);
                                foodItem.parentId = String.valueOf(itemsEntity.setId);
                                foodInfo.itemBean.add(foodItem);
                            }
                        } else {
                            foodItem = new CreateOrderData.FoodInfo.FoodItem();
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
            // The single path always sends orderType "1", whatever isTeam or getFoodType hold.
            data.orderType = "1";
            data.orderSource = "50";
            data.shopId = String.valueOf(AppContext.batchShopCarDataInputPort.getShopId());
            data.shopName = mShopName;
            data.dinnerTypeId = String.valueOf(dataEntity.dinnerTypeId);
            data.dinnerTypeName = dataEntity.dinnerTypeName;
            data.dinnerDate = dataEntity.bookingDate;
            data.reserveRemark = mTvRemark.getText().toString();
            // bookingType must hold a hyphen; a value like "11:00-13:00" splits into "11:00" and
            // "13:00", each turned into a number by TimeUtil.getIntTime.
            data.dinnerTimeStart = String.valueOf(TimeUtil.getIntTime(String.valueOf(dataEntity.bookingType.split("-")[0])));
            data.dinnerTimeEnd = String.valueOf(TimeUtil.getIntTime(String.valueOf(dataEntity.bookingType.split("-")[1])));

            // The use case gets the HTTP gateway, the network and UI executors, and this pager,
            // which receives startRequest and the create callbacks.
            CreatOrderRecordsUseCase mUseCase = new CreatOrderRecordsUseCase(new HttpCreateOrderRecordGateway(HttpTools.getInstance()), ExecutorProvider.getInstance().networkExecutor(), ExecutorProvider.getInstance().uiExecutor(), this);
            mUseCase.getCreateOrder(data);
        } else {
            List<CreateOrderData> dataList = new ArrayList<>();
            for (ShopCarDataEntity dataEntity : spList) {
                CreateOrderData data = new CreateOrderData();
                // Team orders use "3"; otherwise TANG_SHI gives "1" and any other type "2".
                // getFoodType is assigned only at its declaration in this class, so non-team batch
                // orders send "1".
                if (isTeam) {
                    data.orderType = "3";
                } else {
                    data.orderType = String.valueOf(getFoodType == GetFoodType.TANG_SHI ? 1 : 2);
                }
                data.orderSource = "50";
                data.shopId = String.valueOf(AppContext.batchShopCarDataInputPort.getShopId());
                data.shopName = mShopName;
                data.dinnerTypeId = String.valueOf(dataEntity.dinnerTypeId);
                data.dinnerTypeName = dataEntity.dinnerTypeName;
                data.dinnerDate = dataEntity.bookingDate;
                data.reserveRemark = mTvRemark.getText().toString();
                data.dinnerTimeStart = String.valueOf(TimeUtil.getIntTime(String.valueOf(dataEntity.bookingType.split("-")[0])));
                // Each group sends its own dinner type, date and time window, but all groups share
                // the same shop, shop name and remark.
                data.dinnerTimeEnd = String.valueOf(TimeUtil.getIntTime(String.valueOf(dataEntity.bookingType.split("-")[1])));
                //菜品列表
                for (ZysFoodVoListEntity entity : dataEntity.dataList) {
                    CreateOrderData.FoodInfo foodInfo = new CreateOrderData.FoodInfo();
                    foodInfo.foodId = String.valueOf(entity.foodId);
                    foodInfo.foodName = entity.foodName;
                    foodInfo.foodNum = String.valueOf(entity.isPackageEnable() ? 1D : entity.getNum());
                    //传入规格列表中的第一个规格
                    foodInfo.specId = String.valueOf(entity.specList.get(0).specId);
                    foodInfo.foodSpec = String.valueOf(entity.specList.get(0).specName);
                    foodInfo.foodClassId = String.valueOf(entity.foodTypeId);
                    foodInfo.foodClassName = entity.foodTypeName;
                    foodInfo.foodType = String.valueOf(entity.foodType);



                    CreateOrderData.FoodInfo.FoodItem foodItem;
                    //如果是套菜，添加套菜的item
                    if (entity.foodType == 2) {
                        for (FoodItemsEntity itemsEntity : entity.items) {
                            if (entity.isPackageEnable()) {
                                if (itemsEntity.foodNum > 0) {
                                    foodItem= new CreateOrderData.FoodInfo.FoodItem();
                                    foodItem.foodId = String.valueOf(itemsEntity.foodId);
                                    foodItem.foodName = itemsEntity.foodName;
                                    foodItem.foodNum = String.valueOf(itemsEntity.foodNum);
                                    foodItem.specId = String.valueOf(itemsEntity.specId);
                                    foodItem.foodSpec = String.valueOf(itemsEntity.specName);
                                    foodItem.foodClassId = String.valueOf(itemsEntity.itemId);
                                    foodItem.foodClassName = entity.foodTypeName;
                                    foodItem.foodType = String.valueOf(4);
                                    foodItem.parentId = String.valueOf(itemsEntity.setId);
                                    foodInfo.itemBean.add(foodItem);
                                }
                            } else {
                                foodItem = new CreateOrderData.FoodInfo.FoodItem();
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
                dataList.add(data);
            }
            // All groups go out in one request, reported back through getCreateBatchOrderSuccess
            // or getCreateBatchOrderFailed.
            CreatBatchOrderRecordsUseCase mUseCase = new CreatBatchOrderRecordsUseCase(new HttpCreateBatchOrderRecordGateway(HttpTools.getInstance()), ExecutorProvider.getInstance().networkExecutor(), ExecutorProvider.getInstance().uiExecutor(), this);
            mUseCase.getCreateBatchOrder(dataList);
        }


    }

    /**
     * Scales by 100, rounds half up to two places and divides by 100 again, so 0.123456 becomes
     * 12.3456, then 12.35, then 0.1235, leaving four decimals.
     */
    private double formatDouble(double d) {
        return new BigDecimal(d * 100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() / 100;
    }

}
