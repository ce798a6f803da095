/*
 * Shows the details of one meal order and the actions allowed on it. onCreate builds a use case
 * that joins the HTTP gateway with the network and UI executors and uses this pager as its output
 * port. initViews then requests the order details. Details and coupon results each set a flag, and
 * dealDetailData renders once both flags are set. Because the coupon flag starts true, details
 * alone are enough to render, and a later coupon success renders again from the stored response.
 * Rendering fills the adapter's rows, picks the bottom buttons from allStatus, and for unpaid
 * orders starts a countdown to expiry; clicks push payment, cancel or refund pieces onto box 0.
 */
package com.syvotro.android.boot.reserve_order_pager.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.AppContext;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.child.ui.ChildInfoStorage;
import com.syvotro.android.boot.entity.ViewModel;
import com.syvotro.android.boot.loading.LoadingDialog;
import com.syvotro.android.boot.reserve_order_pager.entity.DiscountEntity;
import com.syvotro.android.boot.reserve_order_pager.entity.OrderDetailListResponse;
import com.syvotro.android.boot.reserve_order_pager.entity.PayResultEntity;
import com.syvotro.android.boot.reserve_order_pager.entity.ZysOrderDetailListEntity;
import com.syvotro.android.boot.reserve_order_pager.gateway.DetailsListOutputPort;
import com.syvotro.android.boot.reserve_order_pager.gateway.DetailsListRecordsUseCase;
import com.syvotro.android.boot.reserve_order_pager.gateway.HttpDetailsListRecordGateway;
import com.syvotro.android.boot.reserve_order_pager.intercator.IOrderDiscountOutputPort;
import com.syvotro.android.boot.reserve_order_pager.ui.adapter.BigLineTxtViewModel;
import com.syvotro.android.boot.reserve_order_pager.ui.adapter.DetailDiscountInfoViewModel;
import com.syvotro.android.boot.reserve_order_pager.ui.adapter.DetailMoneyTipViewModel;
import com.syvotro.android.boot.reserve_order_pager.ui.adapter.NormalLineTxtViewModel;
import com.syvotro.android.boot.reserve_order_pager.ui.adapter.OrderDetailAdapter;
import com.syvotro.android.boot.reserve_order_pager.ui.adapter.OrderDetailHeaderViewModel;
import com.syvotro.android.boot.reserve_order_pager.ui.adapter.OrderFoodListViewModel;
import com.syvotro.android.boot.reserve_order_pager.ui.submit_order.PayOrderPager;
import com.syvotro.android.boot.utils.ChangeMoneyUtil;
import com.syvotro.android.boot.utils.CountDownTimerUtils;
import com.syvotro.android.boot.utils.MoneyUtils;
import com.syvotro.android.boot.utils.TimeUtil;
import com.syvotro.android.boot.utils.ToastUtil;
import com.syvotro.android.boot.widget.BackBaseView;
import com.melvenex.canteen.activity.singleton.Activities;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.http.all.singleton.HttpTools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class OrderDetailsPager extends BackBaseView implements DetailsListOutputPort, IOrderDiscountOutputPort{
    /**
     * Milliseconds left before the unpaid order expires. It is set from expireTime minus
     * currentTime, refreshed on every timer tick, and passed to PayOrderPager so payment continues
     * the same countdown.
     */
    private long shutdownTime;
    public List<ViewModel> list = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private OrderDetailAdapter mAdapter;
    private DetailsListRecordsUseCase mDetailsCase;
    private HttpDetailsListRecordGateway uDetailsGateway;
    private ConstraintLayout mCl_bg;
    private TextView mTv_refund_detail;
    private TextView mTv_pay_cancel;
    private TextView mTv_pay_conmmit;
    private TextView mTv_refund_create;
    private CountDownTimerUtils timer;
    private OrderDetailListResponse mResponse;
    private LoadingDialog loading;
    /**
     * Both flags must be true for the success callbacks to render. getDiscountSuccess starts true,
     * so a details response alone is enough to render.
     */
    private boolean getDetailSuccess=false;
    private boolean getDiscountSuccess=true;
    /**
     * Rows handed to RefundCreatePager: the food list, discount, packing fee, order number, trade
     * serial and payment method rows. It is cleared and refilled on each render.
     */
    private List<ViewModel> mRefundList = new ArrayList<>();
    /**
     * Replaced as a whole by getOrderDiscountSuccess. With one entry the discount row shows that
     * coupon; with more it shows a count that opens a list.
     */
    private List<DiscountEntity.CouponEntity> mDiscountList = new ArrayList<>();

    private String orderId="";
    /**
     * orderSource is not used here except to pass it into the header view model.
     */
    public OrderDetailsPager(String orderId, int orderSource) {
        this.orderId=orderId;
        this.orderSource=orderSource;
    }
    @Override
    public int layout() {
        return R.layout.pager_order_detail;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Everything built here is needed by initViews, so onCreate must run before onCreateView.
        loading = new LoadingDialog();
        uDetailsGateway = new HttpDetailsListRecordGateway(HttpTools.getInstance());
        ExecutorService executor = ExecutorProvider.getInstance().networkExecutor();
        Executor callBackExecutor = ExecutorProvider.getInstance().uiExecutor();
        // Results come back through the methods of this class, on the executor taken from
        // uiExecutor.
        mDetailsCase = new DetailsListRecordsUseCase(uDetailsGateway, executor, callBackExecutor, this);
    }

    @Override
    public void onCreateView(ViewGroup viewGroup, Context context) {
        super.onCreateView(viewGroup, context);
        setTitleName("订单详情");
        showBack(true);
        // initViews needs the view that super.onCreateView inflates.
        initViews();
    }

    private void initViews(){
        mCl_bg=view.findViewById(R.id.cl_order_details_bg_bottom);
        mTv_refund_detail=view.findViewById(R.id.btn_order_details_refund_detail);
        mTv_refund_detail.setOnClickListener(mOnClickListener);
        mTv_pay_cancel=view.findViewById(R.id.btn_order_details_cancel);
        mTv_pay_cancel.setOnClickListener(mOnClickListener);
        mTv_pay_conmmit=view.findViewById(R.id.btn_order_details_pay);
        mTv_pay_conmmit.setOnClickListener(mOnClickListener);
        mTv_refund_create=view.findViewById(R.id.btn_order_details_refund_create);
        mTv_refund_create.setOnClickListener(mOnClickListener);

        mAdapter = new OrderDetailAdapter(getContext());
        mRecyclerView =  view.findViewById(R.id.rv_order_details_content);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The request starts only after the adapter and buttons are bound, so the callbacks can
        // use them. The supplier id comes from the stored child info.
        mDetailsCase.toDetailsList(orderId, String.valueOf(ChildInfoStorage.getInstance(Activities.getInstance().getContext()).getChildInfo().supplierId),true);
    }


    @Override
    public void startRequest() {
        // The loading piece added here is removed by dealDetailData, by either failure callback,
        // and by onDestroy.
        Boxes.getInstance().getBox(0).add(loading);
    }
    @Override
    public void getDetailsListSuccess(OrderDetailListResponse result) {
        getDetailSuccess=true;
        mResponse=result;
        if(getDiscountSuccess){
            dealDetailData();
        }
    }

    private String doneStatus="未知场景";
    private String donePayType="--";
    private int orderSource;
    /**
     * Needs mResponse to be set. It clears the adapter rows and mRefundList first, then rebuilds
     * every row and the bottom-bar state from mResponse and mDiscountList.
     */
    private void dealDetailData() {
        Boxes.getInstance().getBox(0).remove(loading);
        mAdapter.list.clear();
        mRefundList.clear();
        List<ZysOrderDetailListEntity> detailsListBean = mResponse.zysOrderDetailList;
        List<ZysOrderDetailListEntity> comboList = new ArrayList<>();
        // foodType 2 marks a combo row. Only combos can receive the text of their child dishes.
        for (int i = 0; i < detailsListBean.size(); i++) {
            if (detailsListBean.get(i).foodType == 2) {
                comboList.add(detailsListBean.get(i));
            }
        }
        // 套餐子项合并到所属套餐的描述中，其余菜品单独列出
        List<ZysOrderDetailListEntity> newDetailsListBean = new ArrayList<>();
        // Rows with foodSetId > 0 are combo children. They are folded into the combo whose foodId
        // equals foodSetId and whose detailId equals parentDetailId, and are never listed on their
        // own. A child with no matching combo appears nowhere. Example: child "Rice", spec
        // "Large", count 2 gives "Rice(Large) x2", and a second child is joined after a full-width
        // comma.
        for (int i = 0; i < detailsListBean.size(); i++) {
            if (detailsListBean.get(i).foodSetId > 0) {
                for (int j = 0; j < comboList.size(); j++) {
                    if (detailsListBean.get(i).foodSetId == comboList.get(j).foodId && detailsListBean.get(i).parentDetailId.equals(comboList.get(j).detailId)) {
                        String comboStr = comboList.get(j).comboDetails;
                        String dishStr = detailsListBean.get(i).foodName + "(" + detailsListBean.get(i).foodSpec + ")" + " x" + detailsListBean.get(i).foodNum;
                        if (TextUtils.isEmpty(comboStr)) {
                            comboList.get(j).comboDetails = dishStr;
                        } else {
                            comboList.get(j).comboDetails = comboStr + "，" + dishStr;
                        }
                    }
                }
            } else {
                newDetailsListBean.add(detailsListBean.get(i));
            }
        }

        if (null != mResponse) {
            // A date-only form of takeTime for the header; the full timestamps below use TimeUtil.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String timeText = sdf.format(mResponse.takeTime);
            String oncreateTime=TimeUtil.stampToDateStr(mResponse.orderCreateTime);
            String payTime=TimeUtil.stampToDateStr(mResponse.payTime);
            String takeTime=TimeUtil.stampToDateStr(mResponse.takeTime);
            //店铺图片+shopPicUrl
            String url = mResponse.shopDirectory + mResponse.shopPicUrl;
            //该订单的订单状态
            if (mResponse.allStatus == 1) {
                doneStatus = "待付款";
            } else if (mResponse.allStatus == 2) {
                doneStatus = "已付款";
            } else if (mResponse.allStatus == 3) {
                doneStatus = "已取餐";
            } else if (mResponse.allStatus == 4) {
                doneStatus = "未取关闭";
            } else if (mResponse.allStatus == 5) {
                doneStatus = "交易关闭";
            } else if (mResponse.allStatus == 6) {
                doneStatus = "已全部退款";
            } else if (mResponse.allStatus == 7) {
                doneStatus = "退款中";
            } else if (mResponse.allStatus == 8) {
                doneStatus = "已部分退款";
            } else if (mResponse.allStatus == 9) {
                doneStatus = "撤单中";
            } else if (mResponse.allStatus == 10) {
                doneStatus = "支付失败";
            } else if (mResponse.allStatus == 11) {
                doneStatus = "扣款失败";
            } else if (mResponse.allStatus == 12) {
                doneStatus = "派送中";
            } else if (mResponse.allStatus == 13) {
                doneStatus = "已放餐";
            } else if (mResponse.allStatus == 14) {
                doneStatus = "部分取餐";
            } else if (mResponse.allStatus == 15) {
                doneStatus = "待叫号";
            } else if (mResponse.allStatus == 16) {
                doneStatus = "已叫号";
            } else if (mResponse.allStatus == 17) {
                doneStatus = "退款申请";
            }else if (mResponse.allStatus == 18) {
                doneStatus = "退款失败";
            }

            //订单的支付方式
            if (mResponse.payType == 1) {
                donePayType = "支付宝";
            } else if (mResponse.payType == 2) {
                donePayType = "微信";
            } else if (mResponse.payType == 3) {
                donePayType = "账户支付";
            } else if (mResponse.payType == 4) {
                donePayType = "现金";
            } else if (mResponse.payType == 11) {
                donePayType = "翼支付";
            } else if (mResponse.payType == 10) {
                donePayType = "银联";
            } else if (mResponse.payType == 12) {
                donePayType = "中国工商银行";
            }
            //优惠金额
            int Money=mResponse.orderDiscountAmount;
            //1:堂食，2:自提，3:外卖，4:餐柜
            String orderTypeName="";
            if(mResponse.orderType==1){
                orderTypeName="堂食";
            }else if(mResponse.orderType==2){
                orderTypeName="自提";
            }else if(mResponse.orderType==3){
                orderTypeName="外卖";
            }else if(mResponse.orderType==4){
                orderTypeName="餐柜";
            }
            List<ViewModel> list = mAdapter.list;
            // A null takeout entity gives an empty address, and a null cabinet entity gives a
            // take-end time of 0.
            list.add(new OrderDetailHeaderViewModel(url, mResponse.shopName, timeText, orderTypeName, mResponse.dinnerTypeName,
                    mResponse.dinnerCode,mResponse.dinnerDate,mResponse.dinnerTimeStart,mResponse.dinnerTimeEnd,doneStatus,orderSource,
                    mResponse.takeoutEntity!=null?mResponse.takeoutEntity.addressFullName:"",
                    mResponse.canbinetOrderEntity==null?0L:mResponse.canbinetOrderEntity.takeEndTime));

            OrderFoodListViewModel foodsViewModel = new OrderFoodListViewModel(newDetailsListBean);
            mAdapter.list.add(foodsViewModel);
            // The same food view model object goes into both the adapter rows and the refund rows.
            mRefundList.add(foodsViewModel);
            // Coupon rows are shown only for takeout orders (type 3) that have coupons. Several
            // coupons show a count, and tapping that row opens CouponUsedPager with the list.
            if (mResponse.orderType == 3 && mDiscountList.size() > 0) {
                if (mDiscountList.size() == 1) {
                    mAdapter.list.add(new DetailDiscountInfoViewModel(mDiscountList.get(0).discountName, "-￥" + ChangeMoneyUtil.changeFenToYuan(mDiscountList.get(0).discountAmount), Color.rgb(153, 153, 153), false, false));
                } else {
                    mAdapter.list.add(new DetailDiscountInfoViewModel("使用" + mDiscountList.size() + "种", "去看看", Color.rgb(153, 153, 153), true, true));
                    mAdapter.setOnDiscountClickListener(position->{
                        Boxes.getInstance().getBox(0).add(new CouponUsedPager(mDiscountList));
                    });
                }
            }
            mAdapter.list.add(new DetailMoneyTipViewModel());
            NormalLineTxtViewModel model;
            // The third flag is true on whichever row comes last before the total. For this dish
            // row it is true only when no discount row (Money > 0) and no packing-fee row (type 2)
            // follow. For example, a pickup order with a discount gives false here and false on
            // the discount row, and true on the packing-fee row.
            mAdapter.list.add(model=new NormalLineTxtViewModel("菜肴金额","￥" + ChangeMoneyUtil.changeFenToYuan(mResponse.totalAmount)
                    ,mResponse.orderType==2||Money>0?false:true,Color.rgb(153, 153, 153),false,false));
            if(Money>0){
                mAdapter.list.add(model=new NormalLineTxtViewModel("优惠金额","-￥" + ChangeMoneyUtil.changeFenToYuan(Money)
                        ,mResponse.orderType==2?false:true,Color.parseColor("#FF6477"),false,false));
                mRefundList.add(model);
            }
            if(mResponse.orderType==2){
                mAdapter.list.add(model=new NormalLineTxtViewModel("打包费",
                        "￥" + ChangeMoneyUtil.changeFenToYuan(mResponse.serviceAmount),
                        true,Color.rgb(153, 153, 153),false,false));
                mRefundList.add(model);
            }

            // Unpaid (1) and closed (5) orders are labelled as the amount due; every other status
            // is labelled as the amount paid. Both use totalPayAmount.
            mAdapter.list.add(new BigLineTxtViewModel(mResponse.allStatus==1||mResponse.allStatus==5 ?"应付金额":"实付金额",
                    "￥" + ChangeMoneyUtil.changeFenToYuan(mResponse.totalPayAmount),
                    true, getContext().getResources().getColor(R.color.color_black),true,false));
            mAdapter.list.add(new BigLineTxtViewModel("备注", String.valueOf(mResponse.reserveRemark),
                    true,Color.rgb(153, 153, 153),false,false));
            mAdapter.list.add(model=new NormalLineTxtViewModel("订单编号", String.valueOf(mResponse.orderId),
                    false,Color.rgb(153, 153, 153),false,false));
            mRefundList.add(model);
            // The trade serial is skipped for unpaid and closed orders. Account payment (payType
            // 3) gets the account label, and an empty thirdTradeNo shows "--".
            if(mResponse.allStatus!=1&&mResponse.allStatus!=5){
                mAdapter.list.add(model=new NormalLineTxtViewModel(mResponse.payType==3?"账户交易流水号":"第三方交易流水号",
                        TextUtils.isEmpty(mResponse.thirdTradeNo)?"--":mResponse.thirdTradeNo,
                        false,Color.rgb(153, 153, 153),false,false));
                mRefundList.add(model);
            }

            // The status value is drawn in red only for the not-taken-closed label; otherwise it
            // is black.
            mAdapter.list.add(model=new NormalLineTxtViewModel("订单状态", String.valueOf(doneStatus),
                    false, doneStatus.equals("未取关闭")? Color.parseColor("#FF5D71"):getContext().getResources().getColor(R.color.color_black),
                    false,false));
            // Payment method and payment time are hidden while the order is unpaid.
            if(mResponse.allStatus!=1){
                mAdapter.list.add(model=new NormalLineTxtViewModel("付款方式", donePayType,
                        false, Color.rgb(153, 153, 153),
                        false,false));
                mRefundList.add(model);
            }
            mAdapter.list.add(new NormalLineTxtViewModel("下单时间", String.valueOf(oncreateTime),
                    false, Color.rgb(153, 153, 153),false,false));
            if(mResponse.allStatus!=1){
                mAdapter.list.add(new NormalLineTxtViewModel("支付时间", String.valueOf(payTime),
                        false, Color.rgb(153, 153, 153), false,false));
            }
            // The completion time appears for every status above 2, including closed and refund
            // states.
            if(mResponse.allStatus>2){
                mAdapter.list.add(new NormalLineTxtViewModel("完成时间", String.valueOf(takeTime),
                        false, Color.rgb(153, 153, 153),false,false));
            }
            // Cabinet orders (type 4) add the cabinet name and compartment codes.
            if(mResponse.orderType==4){
                mAdapter.list.add(new NormalLineTxtViewModel("餐柜名称", mResponse.cabinetName,
                        false,Color.rgb(153, 153, 153),false,false));
                mAdapter.list.add(new NormalLineTxtViewModel("餐格", mResponse.boxCodes,
                        false,Color.rgb(153, 153, 153),false,false));
            }
        }
        // A single full refresh after all rows are added, because the list was cleared and
        // rebuilt.
        mAdapter.notifyDataSetChanged();
        // Any earlier timer is cancelled so that a second render does not leave two countdowns
        // running. The remaining time uses the server's currentTime, not the device clock.
        // Example: expireTime 1,000,900,000 and currentTime 1,000,000,000 give 900,000 ms, which
        // is 15 minutes.
        if(mResponse.allStatus==1){
            if(timer!=null){
                timer.cancel();
            }
            shutdownTime=mResponse.expireTime-mResponse.currentTime;
            timer=new CountDownTimerUtils(null,shutdownTime, 1000,"","", "", true,  new CountDownTimerUtils.Callback() {
                @Override
                public void finish() {
                    // On expiry, cancel dialogs are removed from box 0. If a PayOrderPager is met
                    // during the loop, the method returns there and this pager stays open.
                    for (GuiPiece guiPiece : Boxes.getInstance().getBox(0).getPieces()) {
                        if (guiPiece instanceof OrderCancelDialog) {
                            Boxes.getInstance().getBox(0).remove(guiPiece);
                        }
                        if (guiPiece instanceof PayOrderPager) {
                            return;
                        }
                    }
                    // With no payment pager open, this pager is replaced by a failed-payment
                    // result that shows the closed message and totalPayAmount.
                    Boxes.getInstance().getBox(0).remove(OrderDetailsPager.this);
                    PayResultEntity payResultEntity=new PayResultEntity();
                    payResultEntity.success=false;
                    payResultEntity.errMsg="交易关闭";
                    payResultEntity.supplementAmount=mResponse.totalPayAmount;
                    Boxes.getInstance().getBox(0).add(new PayResultPager("",null,0, mResponse.shopName,payResultEntity,false));
                }
                @Override
                public void getMillisUntilFinished(long millisUntilFinished) {
                    // Keeping this current means PayOrderPager receives the time actually left
                    // when the pay button is pressed.
                    shutdownTime= millisUntilFinished;
                }
            });
            timer.start();
            mCl_bg.setVisibility(View.VISIBLE);
            mTv_refund_create.setVisibility(View.GONE);
            mTv_refund_detail.setVisibility(View.GONE);
            mTv_pay_cancel.setVisibility(View.VISIBLE);
            mTv_pay_conmmit.setVisibility(View.VISIBLE);

        } else if(mResponse.allStatus==6|| mResponse.allStatus==8) {
            mCl_bg.setVisibility(View.VISIBLE);
            mTv_refund_detail.setVisibility(View.VISIBLE);
            mTv_refund_create.setVisibility(View.GONE);
            mTv_pay_cancel.setVisibility(View.GONE);
            mTv_pay_conmmit.setVisibility(View.GONE);
        }else if(mResponse.allStatus==2&&mResponse.refundEnable){
            SimpleDateFormat ddateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String dateStr=String.format("%s %s",TimeUtil.dateFormat(new Date(mResponse.dinnerDate),"yyyy-MM-dd"),TimeUtil.getHour(mResponse.dinnerTimeStart));
            Date mealDate = null;
            try {
                mealDate = ddateFormat.parse(dateStr);
                // Example: a meal starting at 11:30 with refundStartHour 2 gives a deadline of
                // 09:30.
                Date afterTime = getBeforeByHourTime(mealDate, mResponse.refundStartHour);
                if(new Date(mResponse.currentTime).before(afterTime)){
                    mCl_bg.setVisibility(View.VISIBLE);
                    mTv_refund_create.setVisibility(View.VISIBLE);
                    mTv_refund_detail.setVisibility(View.GONE);
                    mTv_pay_cancel.setVisibility(View.GONE);
                    mTv_pay_conmmit.setVisibility(View.GONE);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

    }


    @Override
    public void getDetailsListFailed(OrderDetailListResponse result) {
        Boxes.getInstance().getBox(0).remove(loading);
        ToastUtil.showToast(Activities.getInstance().getContext(),result.errorMsg);
    }
    private View.OnClickListener mOnClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches by view id. All four buttons share this listener.
            if(v.getId()==mTv_refund_detail.getId()){
                Boxes.getInstance().getBox(0).add(new RefundDetailPager(mResponse.refundId,mResponse,true));
            }else if(v.getId()==mTv_refund_create.getId()){
                // When the refund screen reports OK, this pager closes and every order list is
                // told to refresh.
                Boxes.getInstance().getBox(0).add(new RefundCreatePager(mRefundList,mResponse), (result, piece) -> {
                    if (result == Result.OK) {
                        Boxes.getInstance().getBox(0).remove(OrderDetailsPager.this);
                        AppContext.orderListInputPort.notifyAllOrderList();
                    }
                });
            }else if(v.getId()==mTv_pay_conmmit.getId()){
                // The pay screen receives the remaining countdown and the amount converted from
                // fen to yuan.
                Boxes.getInstance().getBox(0).add(new PayOrderPager(shutdownTime, mResponse.shopName, MoneyUtils.fenToYuan(String.valueOf(mResponse.totalPayAmount)), mResponse.orderId,
                        String.valueOf(mResponse.shopId),false));
            }else if(v.getId()==mTv_pay_cancel.getId()){
                OrderCancelDialog cancelDialog=new OrderCancelDialog(mResponse.orderId,false);
                // A confirmed cancel closes this pager.
                Boxes.getInstance().getBox(0).add(cancelDialog,(result, piece) -> {
                    if (result == Result.OK) {
                        Boxes.getInstance().getBox(0).remove(OrderDetailsPager.this);
                    }
                });
            }
        }
    };
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops finish() from removing this pager or showing a result after
        // it is gone.
        Boxes.getInstance().getBox(0).remove(loading);
        if(timer!=null){
            timer.cancel();
            timer=null;
        }
    }
// 将时间向前推 ihour 小时（按分钟取整）
private Date getBeforeByHourTime(Date date, double ihour) {
    // Calendar is lenient by default, so a negative minute rolls back the hour. Example: 11:30
    // with ihour 1.5 sets MINUTE to 30 - 90 = -60, which gives 10:30.
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    // Hours become whole minutes: 0.75 becomes 45, and 0.01 rounds to 1.
    int minute = Integer.valueOf("" + Math.round(60 * ihour));
    calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) - minute);
    Date resultDate = calendar.getTime();
    return resultDate;
}
    @Override
    public void toStartGetOrderDiscount() {

    }

    @Override
    public void getOrderDiscountSuccess(List<DiscountEntity.CouponEntity> discountList) {
        // Rendering happens here only if the details already arrived; otherwise
        // getDetailsListSuccess renders with this list later.
        getDiscountSuccess=true;
        mDiscountList=discountList;
        if(getDetailSuccess){
            dealDetailData();
        }
    }

    @Override
    public void getOrderDiscountFailed(String errMsg) {
        // getDiscountSuccess is left as it was, so the details response can still render with the
        // previous coupon list.
        Boxes.getInstance().getBox(0).remove(loading);
        ToastUtil.showToast(Activities.getInstance().getContext(),errMsg);
    }
}
