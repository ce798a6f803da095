/*
 * Shows the payment screen for one order or a batch of orders, counts down the time left to pay,
 * and pays through the account balance, Alipay, WeChat or UnionPay. onCreate builds the use cases
 * and asks for the WeChat app id. onCreateView starts the timer and requests the pay channels, and
 * getPayChannelListSuccess shows the allowed channels and preselects one when the balance is
 * short. A single order is sent to startOrderpay, and orderPaySuccess hands payInfo to the chosen
 * SDK; a batch pays from the balance directly, or first creates, pays and polls a recharge order
 * and then pays the batch from the balance. Order details or recharge status are polled every 2
 * seconds until settled, but only while this pager is still in box 0; the outcome replaces this
 * pager with a PayResultPager.
 */
package com.syvotro.android.boot.reserve_order_pager.ui.submit_order;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.APPConfig;
import com.syvotro.android.boot.AppContext;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.alipay.interactor.AlipayPayOutputPort;
import com.syvotro.android.boot.alipay.interactor.AlipayUseCase;
import com.syvotro.android.boot.child.ui.ChildInfoStorage;
import com.syvotro.android.boot.loading.LoadingDialog;
import com.syvotro.android.boot.recharge.dto.RechargeListBean;
import com.syvotro.android.boot.recharge.gateway.HttpRechargeDetailRecordGateway;
import com.syvotro.android.boot.recharge.gateway.HttpRechargeOrderCreateRecordGateway;
import com.syvotro.android.boot.recharge.gateway.HttpRechargeOrderPayGateway;
import com.syvotro.android.boot.recharge.interactor.RechargeDetailOutputPort;
import com.syvotro.android.boot.recharge.interactor.RechargeDetailRecordsUseCase;
import com.syvotro.android.boot.recharge.interactor.RechargeOrderCreateOutputPort;
import com.syvotro.android.boot.recharge.interactor.RechargeOrderCreateUseCase;
import com.syvotro.android.boot.recharge.interactor.RechargeOrderPayOutputPort;
import com.syvotro.android.boot.recharge.interactor.RechargeOrderPayUseCase;
import com.syvotro.android.boot.recharge.ui.RechargerCenterPager;
import com.syvotro.android.boot.reserve_order_pager.entity.OrderDetailListResponse;
import com.syvotro.android.boot.reserve_order_pager.entity.OrderPayEntity;
import com.syvotro.android.boot.reserve_order_pager.entity.PayChannelListEntity;
import com.syvotro.android.boot.reserve_order_pager.entity.PayResultEntity;
import com.syvotro.android.boot.reserve_order_pager.entity.UserDiscoutAmountEntity;
import com.syvotro.android.boot.reserve_order_pager.gateway.DetailsListOutputPort;
import com.syvotro.android.boot.reserve_order_pager.gateway.DetailsListRecordsUseCase;
import com.syvotro.android.boot.reserve_order_pager.gateway.HTTPIBatchOrderPayGateway;
import com.syvotro.android.boot.reserve_order_pager.gateway.HTTPIOrderPayGateway;
import com.syvotro.android.boot.reserve_order_pager.gateway.HttpDetailsListRecordGateway;
import com.syvotro.android.boot.reserve_order_pager.http.GetShopDiscountOutputPort;
import com.syvotro.android.boot.reserve_order_pager.http.GetShopDiscountRecordsUseCase;
import com.syvotro.android.boot.reserve_order_pager.http.HttpGetShopDiscount;
import com.syvotro.android.boot.reserve_order_pager.intercator.IBatchOrderPayOutputPort;
import com.syvotro.android.boot.reserve_order_pager.intercator.IBatchOrderPayUseCase;
import com.syvotro.android.boot.reserve_order_pager.intercator.IOrderPayOutputPort;
import com.syvotro.android.boot.reserve_order_pager.intercator.IOrderPayUseCase;
import com.syvotro.android.boot.reserve_order_pager.ui.OrderDetailsPager;
import com.syvotro.android.boot.reserve_order_pager.ui.PayResultPager;
import com.syvotro.android.boot.reserve_shop.batch.ui.BatchSubmitOrderPager;
import com.syvotro.android.boot.utils.MoneyUtils;
import com.syvotro.android.boot.utils.ToastUtil;
import com.syvotro.android.boot.widget.BackBaseView;
import com.syvotro.android.boot.wxpay.WXPayManager;
import com.syvotro.android.boot.wxpay.dto.WXPayDto;
import com.syvotro.android.boot.wxpay.interactor.WXPayConfigOutputPort;
import com.syvotro.android.boot.wxpay.interactor.WXPayOutputPort;
import com.syvotro.android.union_pay.UnionPayCenter;
import com.melvenex.canteen.activity.ActivityResultHandler;
import com.melvenex.canteen.activity.singleton.Activities;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.http.all.singleton.HttpTools;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 支付订单界面
 */
public class PayOrderPager extends BackBaseView implements GetShopDiscountOutputPort, DetailsListOutputPort,
        AlipayPayOutputPort, IOrderPayOutputPort, WXPayOutputPort, WXPayConfigOutputPort, IBatchOrderPayOutputPort,
        RechargeOrderCreateOutputPort, RechargeOrderPayOutputPort, RechargeDetailOutputPort {

    /**
     * 根据该码进行不同支付方对应的操作
     * 0:账户余额支付 1：支付宝支付  2：微信支付
     * 10:银联支付,11:翼支付
     */
    private int payType;
    /**
     * True when orderId covers a batch; a batch never pays a third-party channel directly, it
     * recharges the balance through that channel and then pays from the balance, which is why
     * initView rewrites the channel tips.
     */
    private boolean isBatch;
    private String shopId;
    private String orderId;
    /**
     * Amount in yuan as a decimal string, shown as is and multiplied by 100 after
     * Double.parseDouble wherever it is compared or reported in fen; a non-numeric value throws at
     * those points.
     */
    private String payMoney;
    private String mShopName;
    private TextView mIvAmount;//支付金额
    private ImageView mIvAcountCheck;
    private ImageView mIvAlipayCheck;
    private ImageView mIvWeChatCheck;
    private ImageView mIvBestpayCheck;
    private TextView mIvConfirm;//确认支付按钮
    private LinearLayout mLlAcountBg;
    private LinearLayout mLlAlipayBg;
    private LinearLayout mLlWeChatBg;
    private LinearLayout mLlBestpayBg;
    private LinearLayout unionpayLayout;
    private ImageView unionpayCheck;

    private TextView mIvTotalAmount, mIvTotalMealAmount, mIvTotalBalanceAmount, mIvTotalCreditAmount;

    /**
     * Milliseconds left to pay; the timer's onTick lowers it by 1000 itself, so it, not
     * millisUntilFinished, is what the digits show.
     */
    private long shutDownTime;
    private CountDownTimer timer;
    /**
     * Exactly four digit views, minutes then seconds, each filled with one character of the
     * four-character countdown string.
     */
    private List<TextView> mCountdownList;
    private DetailsListRecordsUseCase mDetailListUseCase;
    private AlipayUseCase alipayUseCase;
    private IOrderPayUseCase mPayUseCase;
    private HTTPIOrderPayGateway mGateway;
    private WXPayManager mWxPayManager;
    private IBatchOrderPayUseCase mIBatchOrderPayUseCase;
    private HTTPIBatchOrderPayGateway mBatchOrderPayGateway;
    private GetShopDiscountRecordsUseCase mUseCase;
    private PayChannelListEntity channelListEntity = null;
    private PayResultEntity payResultBean;
    /**
     * Pay response of the current order or batch request; cleared when a request starts, read by
     * alipay, wxpay and unionpay for payInfo, and attached to the success pager when present.
     */
    private OrderPayEntity mPayEntity;
    private LoadingDialog mLoadingDialog;//提示框
    /**
     * Lets onShown skip its first call, because onCreateView has already requested the channel
     * list.
     */
    private boolean isFirst = true;
    /**
     * Set only in wxpay when the app id is not yet registered; while true, the config callbacks
     * show and hide the loading dialog and getWXPayConfigSuccess goes on into wxpay.
     */
    private boolean startWXPay = false;//获取微信配置后是否发起微信支付
    /**
     * Stays false until getPayChannelListSuccess runs, so confirming before the channel list
     * arrives, or when no channel is enabled, only shows a toast.
     */
    private boolean canPay;//是否有可用的支付方式
    /**
     * shutDown is the remaining pay time in milliseconds and payMoney the amount in yuan; no
     * request is made here, work starts in onCreate and onCreateView.
     */
    public PayOrderPager(long shutDown,String shopName, String payMoney, String orderId, String shopId, boolean isBatch){
        this.shutDownTime=shutDown;
        this.mShopName = shopName;
        this.payMoney = payMoney;
        this.orderId = orderId;
        this.shopId = shopId;
        this.isBatch = isBatch;
    }
    @Override
    public void onShown() {
        super.onShown();
        // 首次显示时支付渠道已在onCreateView中请求
        if (isFirst) {
            isFirst = false;
            return;
        }
        // On later shows, such as returning from the recharge center, the channel list and
        // balances are fetched again so the account option and the recharge shortcut match the new
        // balance.
        mUseCase.getPayChannelList("", ChildInfoStorage.getInstance(Activities.getInstance().getContext()).getChildInfo().supplierUserId, shopId);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        mLoadingDialog=new LoadingDialog();
        // The detail and channel use cases run on the network executor and report on the UI
        // executor, so their callbacks can change views directly.
        mDetailListUseCase = new DetailsListRecordsUseCase(new HttpDetailsListRecordGateway(HttpTools.getInstance()),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(), this);
        mGateway = new HTTPIOrderPayGateway(HttpTools.getInstance());
        // The single and batch pay use cases both report back to this pager through the IOrderPay
        // and IBatchOrderPay output ports.
        mPayUseCase=new IOrderPayUseCase(mGateway,this);

        mBatchOrderPayGateway = new HTTPIBatchOrderPayGateway(HttpTools.getInstance());
        mIBatchOrderPayUseCase=new IBatchOrderPayUseCase(mBatchOrderPayGateway, this);


        mUseCase = new GetShopDiscountRecordsUseCase(new HttpGetShopDiscount(HttpTools.getInstance()),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(), this);
        alipayUseCase=new AlipayUseCase(this);
        mWxPayManager = new WXPayManager();
        APPConfig.getInstance(Activities.getInstance().getContext());
        // Registers this pager so wxpayResult receives the WeChat result; onDestroy removes it
        // again so a closed pager is not called.
        APPConfig.wxPayInputPort.addOutputPort(this);
        // The WeChat app id is fetched up front while startWXPay is still false, so the config
        // callbacks only register it and neither show a dialog nor start a payment.
        mWxPayManager.getWXAppID(String.valueOf(ChildInfoStorage.getInstance(Activities.getInstance().getContext()).getChildInfo().supplierId), this);
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        setTitleName("支付订单");
        initView(view);
        // The timer runs for shutDownTime milliseconds with a one-second tick and ends in
        // countDownfinish, which closes the order as failed.
        timer = new CountDownTimer(shutDownTime, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Example: with 900000 ms left, the first tick leaves 899000, time is 899, minutes
                // 899/60%60 = 14 and seconds 59, giving "1459", and the four views show 1, 4, 5
                // and 9.
                shutDownTime -= 1000;
                int time = (int) (shutDownTime / 1000);
                // Minutes are taken modulo 60 and both parts are zero-padded to two digits, so the
                // string always has the four characters the views need.
                String countDownStr = String.format("%02d%02d", time / 60 % 60, time % 60);
                for (int i = 0; i < mCountdownList.size(); i++) {
                    TextView tv_countDown = mCountdownList.get(i);
                    tv_countDown.setText(countDownStr.substring(i, i + 1));
                }
            }

            @Override
            public void onFinish() {
                countDownfinish();
            }
        };
        timer.start();
        // The supplier user id of the current child and the shop id select which channels and
        // balances come back to getPayChannelListSuccess.
        mUseCase.getPayChannelList("", ChildInfoStorage.getInstance(Activities.getInstance().getContext()).getChildInfo().supplierUserId, shopId);
    }

    private void initView(View view) {
        mIvAmount = view.findViewById(R.id.iv_pay_order_amount);
        TextView countdown1 = view.findViewById(R.id.iv_pay_order_countdown1);
        TextView countdown2 = view.findViewById(R.id.iv_pay_order_countdown2);
        TextView countdown3 = view.findViewById(R.id.iv_pay_order_countdown3);
        TextView countdown4 = view.findViewById(R.id.iv_pay_order_countdown4);
        mCountdownList = Arrays.asList(countdown1, countdown2, countdown3, countdown4);

        mLlAcountBg = view.findViewById(R.id.ll_acount_bg);
        mLlAlipayBg = view.findViewById(R.id.ll_alipay_bg);
        mLlWeChatBg = view.findViewById(R.id.ll_wechat_bg);
        mLlBestpayBg = view.findViewById(R.id.ll_bestpay_bg);
        unionpayLayout = view.findViewById(R.id.pager_pay_order_unionpay_layout);
        // Recharge shortcut row, made visible only for a batch whose combined balance is below the
        // amount.
        mClRecharge =view.findViewById(R.id.cl_goto_recharge);
        mLlAcountBg.setOnClickListener(mClick);
        mLlAlipayBg.setOnClickListener(mClick);
        mLlWeChatBg.setOnClickListener(mClick);
        mLlBestpayBg.setOnClickListener(mClick);
        unionpayLayout.setOnClickListener(mClick);
        view.findViewById(R.id.tv_goto_recharge).setOnClickListener(mClick);
        // For a batch, the Alipay, WeChat and UnionPay rows say the money is recharged to the
        // balance account before paying, matching rechargeToBalance.
        if(isBatch){
            TextView alipay_tip = view.findViewById(R.id.tv_alipay_tip);
            TextView wechat_tip = view.findViewById(R.id.tv_wechat_tip);
            TextView union_tip = view.findViewById(R.id.tv_union_tip);
            String tip = "金额充值至余额账户后支付";
            alipay_tip.setText(tip);
            wechat_tip.setText(tip);
            union_tip.setText(tip);
        }
        mIvAcountCheck = view.findViewById(R.id.iv_acount_check);
        mIvAlipayCheck = view.findViewById(R.id.iv_alipay_check);
        mIvWeChatCheck = view.findViewById(R.id.iv_wechat_check);
        mIvBestpayCheck = view.findViewById(R.id.iv_bestpay_check);
        unionpayCheck = view.findViewById(R.id.pager_pay_order_unionpay_check);
        mIvConfirm = view.findViewById(R.id.iv_pay_order_confirm);
        mIvConfirm.setOnClickListener(mClick);
        mIvAmount.setText(payMoney);

        mIvTotalAmount = view.findViewById(R.id.iv_pay_order_total_acount_amount);
        mIvTotalMealAmount = view.findViewById(R.id.iv_pay_order_total_meal_amount);
        mIvTotalBalanceAmount = view.findViewById(R.id.iv_pay_order_total_balance_amount);
        mIvTotalCreditAmount = (TextView) findViewById(R.id.iv_pay_order_total_credit_amount);
    }


    /**
     * One listener for every row; the channel rows only change payType and the check marks, and
     * only the confirm button starts a request.
     */
    private View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == mLlAcountBg.getId()) {
                chooseAcount();
            } else if (v.getId() == mLlAlipayBg.getId()) {
                chooseAlipay();
            } else if (v.getId() == mLlWeChatBg.getId()) {
                chooseWXPay();
            } else if (v.getId() == mLlBestpayBg.getId()) {
                chooseBestpay();
            } else if (v.getId() == unionpayLayout.getId()) {
                chooseUnionpay();
            } else if (v.getId() == mIvConfirm.getId()) {
                if(!canPay){
                    ToastUtil.showToast(Activities.getInstance().getContext(), "无可用账户");
                  return;
                }
                // payType is 0 until a row is chosen or getPayChannelListSuccess preselects one,
                // so an untouched screen pays from the account and is stopped here when
                // canUseAcount is false.
                if(payType==0&&!canUseAcount){
                    ToastUtil.showToast(Activities.getInstance().getContext(), "账户余额不足，请选择其他支付方式！");
                    return;
                }
                if(!isBatch) {
                    // A single order is sent with its own channel code, except that the account
                    // choice 0 is sent as 3.
                    mPayUseCase.startOrderpay(orderId, payType>0?payType:3);
                }else{
                    // A batch paid from the account goes straight to the batch pay request; any
                    // other channel first recharges the balance with the order amount.
                    if(payType == 0)
                        mIBatchOrderPayUseCase.startBatchOrderpay(orderId,3);
                    else
                        rechargeToBalance();
                }
            } else if (v.getId() == R.id.tv_goto_recharge) {
                // Opens the recharge center on top; returning triggers onShown, which reloads the
                // balances.
                Boxes.getInstance().getBox(0).add(new RechargerCenterPager(null));
            }
        }
    };
//充值到余额
    private void rechargeToBalance() {
        // Makes later Alipay and WeChat success callbacks poll the recharge status instead of the
        // order details.
        isRecharge = true;
        RechargeOrderCreateUseCase rechargeCreateUseCase = new RechargeOrderCreateUseCase(
                new HttpRechargeOrderCreateRecordGateway(HttpTools.getInstance(),null), this);
        double money = Double.parseDouble(payMoney);
        // Rounds to whole fen to avoid binary fraction errors, e.g. "12.34" gives 1234.0 times 100
        // then 1234, sent as "1234".
        int fen = (int) Math.round(money*100);
        rechargeCreateUseCase.toRechargeOrderCreate(String.valueOf(fen));
        // Created here, before any payment callback can need it; the success paths use it only
        // after isRecharge has been set by this method.
        mRechargeDetailUseCase = new RechargeDetailRecordsUseCase(
                new HttpRechargeDetailRecordGateway(HttpTools.getInstance()), this);
    }

    @Override
    public int layout() {
        return R.layout.pager_pay_order;
    }

    @Override
    public void startRequest() {
        if (Boxes.getInstance().getBox(0).getPieces().contains(this)) {//页面关闭后（倒计时结束时仍在查询）不再显示加载框
            Boxes.getInstance().getBox(0).add(mLoadingDialog);
        }
    }

    private boolean isRecharge = false;
    /**
     * Recharge order returned by createRechargeOrderSuccess; its id is what every recharge status
     * poll queries.
     */
    private RechargeListBean.RechargeBean mRechargeBean;
    private RechargeDetailRecordsUseCase mRechargeDetailUseCase;
    private LinearLayout mClRecharge;

    @Override
    public void createRechargeOrderSuccess(RechargeListBean.RechargeBean rechargeId) {
        mRechargeBean = rechargeId;
        RechargeOrderPayUseCase rechargePayUseCase = new RechargeOrderPayUseCase(
                new HttpRechargeOrderPayGateway(HttpTools.getInstance(), null), this);
        // The recharge is paid through the channel the user chose, so payType decides which SDK
        // getRechargePayInfoSuccess launches.
        rechargePayUseCase.toGetRechargePayInfo(rechargeId.getRechargeId(), payType);
    }

    @Override
    public void createRechargeOrderFailed(String errMsg) {
        Boxes.getInstance().getBox(0).remove(mLoadingDialog);
        ToastUtil.showToast(Activities.getInstance().getContext(),errMsg);
    }

    @Override
    public void getRechargePayInfoSuccess(com.syvotro.android.boot.recharge.entity.OrderPayEntity entity) {
        Boxes.getInstance().getBox(0).remove(mLoadingDialog);
        // Only payType 1, 2 and 10 have a recharge path; any other value does nothing here after
        // the dialog is removed.
        if (1 == payType) {
            alipayRecharge(entity);
        } else if (2 == payType){
            wechatRecharge(entity);
        } else if (10 == payType) {
            unionRecharge(entity);
        }
    }

    private void alipayRecharge(com.syvotro.android.boot.recharge.entity.OrderPayEntity entity) {
        // The Alipay call runs on a new thread, off the UI thread, and its result map goes back
        // through alipayUseCase as a message with what set to 1.
        Runnable authRunnable = () -> {
            APPConfig.getInstance(getContext());
            Map<String, String> result = APPConfig.alipayPayTask.payV2(entity.payInfo, true);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = result;
            alipayUseCase.sendMessage(msg);
        };

        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    private void wechatRecharge(com.syvotro.android.boot.recharge.entity.OrderPayEntity entity) {
        // payInfo is a JSON object whose fields are copied one by one into the WeChat PayReq.
        WXPayDto wxPayDto=new Gson().fromJson(entity.payInfo,WXPayDto.class);
        PayReq req = new PayReq();
        req.appId=wxPayDto.appId;
        req.partnerId=wxPayDto.partnerId;
        req.prepayId=wxPayDto.prepayId;
        req.packageValue=wxPayDto.packageValue;
        req.nonceStr=wxPayDto.nonceStr;
        req.timeStamp=wxPayDto.timeStamp;
        req.sign=wxPayDto.sign;
        APPConfig.getInstance(getContext());
        // The result comes back through wxpayResult, which polls the recharge status because
        // isRecharge is true.
        APPConfig.wxAPI.sendReq(req);
    }

    private void unionRecharge(com.syvotro.android.boot.recharge.entity.OrderPayEntity entity) {
        UnionPayCenter.pay(entity.payInfo);
        // The result arrives through the activity result handler: request code 10 is claimed by
        // returning true, and other codes return false so they pass on.
        Activities.getInstance().setResultHandler((requestCode, resultCode, data) -> {
            if(10 == requestCode){
                if(data != null){
                    // pay_result is compared case-insensitively with success, fail and cancel; any
                    // other value is consumed with no further action.
                    String str = data.getExtras().getString("pay_result");
                    if(str.equalsIgnoreCase("success")){
                        mRechargeDetailUseCase.toRechargeDetail(mRechargeBean.getRechargeId(), "");
                    }else if(str.equalsIgnoreCase("fail")){
                        showPayFailedPager("支付失败");
                    }else if(str.equalsIgnoreCase("cancel")){
                        showPayFailedPager("您已取消本次订单的支付!");
                    }
                }
                return true;
            }
            return false;
        });
    }

    @Override
    public void getRechargePayInfoFailed(String errMsg) {
        Boxes.getInstance().getBox(0).remove(mLoadingDialog);
        ToastUtil.showToast(getContext(), errMsg);
    }

    @Override
    public void getRechargeDetailSuccess(RechargeListBean.RechargeBean listBean) {
        // When payStatus is 2 the batch is paid from the balance with channel 3, the same call
        // confirm makes for a batch account payment; any other status is queried again after 2
        // seconds while this pager is still in box 0.
        if(listBean.getPayStatus() == 2){
            mIBatchOrderPayUseCase.startBatchOrderpay(orderId,3);
        }else if (Boxes.getInstance().getBox(0).getPieces().contains(this)) {//页面关闭后不再查询
            new Handler().postDelayed(() -> { //新建handler和Runnable
                mRechargeDetailUseCase.toRechargeDetail(mRechargeBean.getRechargeId(), "");
            }, 2000);
        }
    }

    @Override
    public void getRechargeDetailFailed(String errMsg) {
        // A failed query is retried every 2 seconds, with no retry limit, for as long as this
        // pager stays in box 0.
        if (Boxes.getInstance().getBox(0).getPieces().contains(this)) {//页面关闭后不再查询
            new Handler().postDelayed(() -> { //新建handler和Runnable
                mRechargeDetailUseCase.toRechargeDetail(mRechargeBean.getRechargeId(), "");
            }, 2000);
        }
    }

    @Override
    public void getDetailsListSuccess(OrderDetailListResponse result) {
        // A null result is ignored, which ends the polling without closing the pager.
        if (result != null) {
            if (result.allStatus == 2) {//支付完成
                if (result.canbinetOrderEntity != null) {
                    // takeEndTime is read as epoch milliseconds and stored as "yyyy-MM-dd HH:mm"
                    // for the pickup time shown elsewhere.
                    AppContext.orderInfo.setSubmitOrderGetFoodTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(result.canbinetOrderEntity.takeEndTime)));
                }
                // This pager and the submit, details and batch submit pagers under it are removed
                // first, so back from the result does not return to an order that is already paid.
                Boxes.getInstance().getBox(0).remove(this);
                for (GuiPiece piece : Boxes.getInstance().getBox(0).getPieces()) {
                    if (piece instanceof SubmitOrderPager || piece instanceof OrderDetailsPager || piece instanceof BatchSubmitOrderPager) {
                        Boxes.getInstance().getBox(0).remove(piece);
                    }
                }
                Boxes.getInstance().getBox(0).remove(mLoadingDialog);
                payResultBean = new PayResultEntity();
                payResultBean.success = true;
                PayResultPager payResultPager=new PayResultPager("", result, payType, mShopName, payResultBean,false);
                if(mPayEntity!=null) {
                    payResultPager.payEntity=mPayEntity;
                }
                Boxes.getInstance().getBox(0).add(payResultPager);
                AppContext.orderListInputPort.notifyAllOrderList();
            } else if (Boxes.getInstance().getBox(0).getPieces().contains(this)) {//支付中，页面关闭后不再查询
                // Keeps the dialog up through the 2-second wait before the next query; once this
                // pager is removed the chain stops.
                Boxes.getInstance().getBox(0).add(mLoadingDialog);
                new Handler().postDelayed(() -> { //新建handler和Runnable
                        mDetailListUseCase.toDetailsList(orderId, String.valueOf(ChildInfoStorage.getInstance(Activities.getInstance().getContext()).getChildInfo().supplierId), true);
                }, 2000);
            }
        }
    }

    @Override
    public void getDetailsListFailed(OrderDetailListResponse result) {
        // A failed query closes this flow without a result pager, only a toast of errorMsg, so
        // result must not be null here.
        Boxes.getInstance().getBox(0).remove(mLoadingDialog);
        for (GuiPiece piece : Boxes.getInstance().getBox(0).getPieces()) {
            if (piece instanceof SubmitOrderPager || piece instanceof OrderDetailsPager || piece instanceof BatchSubmitOrderPager) {
                Boxes.getInstance().getBox(0).remove(piece);
            }
        }

        Boxes.getInstance().getBox(0).remove(this);
        ToastUtil.showToast(Activities.getInstance().getContext(), result.errorMsg);
    }
    /**
     * False when the combined balance in fen is below the amount; recomputed on every channel-list
     * result and checked on confirm only when payType is 0.
     */
    private boolean canUseAcount=true;
    /**
     * Shop discount results are ignored; mUseCase is used here only to fetch the channel list.
     */
    @Override
    public void getShopDiscountSuccess(UserDiscoutAmountEntity result) {

    }

    @Override
    public void getShopDiscountFailed(String result) {

    }

    @Override
    public void getPayChannelListSuccess(PayChannelListEntity result) {
        channelListEntity = result;
        // The account row is shown only when walletInfoCanUse; the Bestpay row is always hidden,
        // so chooseBestpay cannot be reached from a visible row.
        mLlAcountBg.setVisibility(result.mediumWalletLimitDto.walletInfoCanUse ? View.VISIBLE : View.GONE);
        // Both branches apply the same visibility rules to Alipay, WeChat and UnionPay.
        if (isBatch) {
            mLlAlipayBg.setVisibility(result.mediumWalletLimitDto.alipayEnable ? View.VISIBLE : View.GONE);
            mLlWeChatBg.setVisibility(result.mediumWalletLimitDto.wechatEnable ? View.VISIBLE : View.GONE);
            mLlBestpayBg.setVisibility(View.GONE);
            unionpayLayout.setVisibility(result.mediumWalletLimitDto.unionpayEnable ? View.VISIBLE : View.GONE);
        } else {
            mLlAlipayBg.setVisibility(result.mediumWalletLimitDto.alipayEnable ? View.VISIBLE : View.GONE);
            mLlWeChatBg.setVisibility(result.mediumWalletLimitDto.wechatEnable ? View.VISIBLE : View.GONE);
            mLlBestpayBg.setVisibility(View.GONE);
            unionpayLayout.setVisibility(result.mediumWalletLimitDto.unionpayEnable ? View.VISIBLE : View.GONE);
        }
         // When no channel is enabled, the toast is shown and the balance labels and preselection
         // are skipped, leaving canPay false for confirm.
         canPay = result.mediumWalletLimitDto.walletInfoCanUse || result.mediumWalletLimitDto.alipayEnable || result.mediumWalletLimitDto.wechatEnable || result.mediumWalletLimitDto.unionpayEnable;
        if (!canPay) {
            ToastUtil.showToast(Activities.getInstance().getContext(), "无可用账户");
            return;
        }
        // All three parts are in fen, e.g. cash 500, meal allowance 300 and credit 200 give 1000,
        // shown by fenToYuan as the available balance.
        int acountTotalMoney=result.cashBalance+result.supplementAllowSum+result.deposit;
        mIvTotalAmount.setText(String.format("（可用余额：¥%s）", MoneyUtils.fenToYuan(String.valueOf(acountTotalMoney))));
        mIvTotalMealAmount.setText(String.format("餐补账户：¥%s", MoneyUtils.fenToYuan(String.valueOf(result.supplementAllowSum))));
        mIvTotalBalanceAmount.setText(String.format("余额账户：¥%s", MoneyUtils.fenToYuan(String.valueOf(result.cashBalance))));
        mIvTotalCreditAmount.setText(String.format("信用额度：¥%s", MoneyUtils.fenToYuan(String.valueOf(result.deposit))));
        // Reset each time so a top-up seen on a later onShown makes the account usable again.
        canUseAcount = true;
        if(!isBatch){
            // Example: 1000 fen against "12.00" (1200.0 fen) is short, so canUseAcount is false
            // and the first enabled channel of Alipay, WeChat and UnionPay is selected; if none is
            // enabled payType stays as it was.
            if(acountTotalMoney< Double.parseDouble(payMoney)*100){
                canUseAcount = false;
                if (result.mediumWalletLimitDto.alipayEnable)
                chooseAlipay();
                 else if (result.mediumWalletLimitDto.wechatEnable) {
                chooseWXPay();
                     }else if (result.mediumWalletLimitDto.unionpayEnable) {
                    chooseUnionpay();
                }
            }
        }else{
            if(acountTotalMoney< Double.parseDouble(payMoney)*100){
                canUseAcount = false;
                if (result.mediumWalletLimitDto.alipayEnable)
                    chooseAlipay();
                else if (result.mediumWalletLimitDto.wechatEnable) {
                    chooseWXPay();
                }else if (result.mediumWalletLimitDto.unionpayEnable) {
                    chooseUnionpay();
                }
            }
            // Same comparison as above: the recharge shortcut is shown exactly when the balance is
            // short.
            mClRecharge.setVisibility(acountTotalMoney< Double.parseDouble(payMoney)*100 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void getPayChannelListFailed(String result) {
        // Without a channel list nothing can be paid, so the pager closes after the toast.
        ToastUtil.showToast(Activities.getInstance().getContext(), result);
        Boxes.getInstance().getBox(0).remove(this);
    }

    @Override
    public void finishRequest() {
        Boxes.getInstance().getBox(0).remove(mLoadingDialog);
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
        // Cancelling the timer stops countDownfinish from running after the pager has been
        // destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        Boxes.getInstance().getBox(0).remove(mLoadingDialog);
        APPConfig.getInstance(getContext());
        // Pairs with the registration in onCreate so WeChat results no longer reach this pager.
        APPConfig.wxPayInputPort.removeOutputPort(this);
    }

    /**
     * When time runs out, removes this flow's pagers and shows a failed result with the
     * closed-transaction message and the amount in fen, e.g. "8.50" gives 850.0.
     */
    public void countDownfinish() {
        for (GuiPiece piece : Boxes.getInstance().getBox(0).getPieces()) {
            if (piece instanceof SubmitOrderPager || piece instanceof OrderDetailsPager || piece instanceof BatchSubmitOrderPager) {
                Boxes.getInstance().getBox(0).remove(piece);
            }
        }
        Boxes.getInstance().getBox(0).remove(this);
        PayResultEntity entity = new PayResultEntity();
        entity.success=false;
        entity.errMsg="交易关闭";
        entity.supplementAmount = Double.parseDouble(payMoney)*100;
        // The current supplier id is passed along, unlike the other result pagers, which pass an
        // empty string.
        Boxes.getInstance().getBox(0).add(new PayResultPager(String.valueOf(ChildInfoStorage.getInstance(Activities.getInstance().getContext()).getChildInfo().supplierId), null, payType, mShopName, entity,isBatch));
    }

    /**
     * Each choose method sets payType and puts the check mark on its own row only, so exactly one
     * row appears checked afterward.
     */
    private void chooseAcount() {
        payType = 0;
        mIvAcountCheck.setImageResource(R.mipmap.zhifu_check);
        mIvAlipayCheck.setImageResource(R.mipmap.zhifu_uncheck);
        mIvWeChatCheck.setImageResource(R.mipmap.zhifu_uncheck);
        mIvBestpayCheck.setImageResource(R.mipmap.zhifu_uncheck);
        unionpayCheck.setImageResource(R.mipmap.zhifu_uncheck);
    }
    private void chooseAlipay() {
        payType = 1;
        mIvAcountCheck.setImageResource(R.mipmap.zhifu_uncheck);
        mIvAlipayCheck.setImageResource(R.mipmap.zhifu_check);
        mIvWeChatCheck.setImageResource(R.mipmap.zhifu_uncheck);
        mIvBestpayCheck.setImageResource(R.mipmap.zhifu_uncheck);
        unionpayCheck.setImageResource(R.mipmap.zhifu_uncheck);
    }

    private void chooseWXPay() {
        payType = 2;
        mIvAcountCheck.setImageResource(R.mipmap.zhifu_uncheck);
        mIvAlipayCheck.setImageResource(R.mipmap.zhifu_uncheck);
        mIvWeChatCheck.setImageResource(R.mipmap.zhifu_check);
        mIvBestpayCheck.setImageResource(R.mipmap.zhifu_uncheck);
        unionpayCheck.setImageResource(R.mipmap.zhifu_uncheck);
    }

    private void chooseBestpay() {
        payType = 11;
        mIvAcountCheck.setImageResource(R.mipmap.zhifu_uncheck);
        mIvAlipayCheck.setImageResource(R.mipmap.zhifu_uncheck);
        mIvWeChatCheck.setImageResource(R.mipmap.zhifu_uncheck);
        mIvBestpayCheck.setImageResource(R.mipmap.zhifu_check);
        unionpayCheck.setImageResource(R.mipmap.zhifu_uncheck);
    }

    private void chooseUnionpay() {
        payType = 10;
        mIvAcountCheck.setImageResource(R.mipmap.zhifu_uncheck);
        mIvAlipayCheck.setImageResource(R.mipmap.zhifu_uncheck);
        mIvWeChatCheck.setImageResource(R.mipmap.zhifu_uncheck);
        mIvBestpayCheck.setImageResource(R.mipmap.zhifu_uncheck);
        unionpayCheck.setImageResource(R.mipmap.zhifu_check);
    }

    /**
     * 开始订单支付
     */
    @Override
    public void toStartOrderPay() {
        Boxes.getInstance().getBox(0).add(mLoadingDialog);
        // Cleared so a failed request leaves no pay entity from an earlier attempt for the result
        // pager.
        mPayEntity=null;
    }

    /**
     * 订单支付成功
     */
    @Override
    public void orderPaySuccess(OrderPayEntity entity) {
        mPayEntity=entity;
        Boxes.getInstance().getBox(0).remove(mLoadingDialog);
        // payType is read when the response arrives, so the SDK launched is the one selected at
        // that moment; 0 goes to acountpay.
        if (payType == 1) alipay();
        else if (payType == 2) wxpay();
        else if (payType == 11) {
            // 翼支付不做处理
        } else if (payType == 10) unionpay();
        else if (payType == 0) acountpay();
    }

    private void alipay() {
        // Same Alipay path as alipayRecharge but with the order's payInfo; aliPaySuccess then
        // polls order details because isRecharge is false.
        Runnable authRunnable = () -> {
            APPConfig.getInstance(getContext());
            Map<String, String> result = APPConfig.alipayPayTask.payV2(mPayEntity.payInfo, true);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = result;
            alipayUseCase.sendMessage(msg);
        };

        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    private void wxpay() {
        // If the app id is not registered yet, startWXPay is set and the id is fetched;
        // getWXPayConfigSuccess then registers it and calls wxpay again.
        if (mWxPayManager.isWXAppIDSetted()) {
            WXPayDto wxPayDto=new Gson().fromJson(mPayEntity.payInfo,WXPayDto.class);
            PayReq req = new PayReq();
            req.appId=wxPayDto.appId;
            req.partnerId=wxPayDto.partnerId;
            req.prepayId=wxPayDto.prepayId;
            req.packageValue=wxPayDto.packageValue;
            req.nonceStr=wxPayDto.nonceStr;
            req.timeStamp=wxPayDto.timeStamp;
            req.sign=wxPayDto.sign;
            APPConfig.getInstance(getContext());
            APPConfig.wxAPI.sendReq(req);
        } else {
            startWXPay = true;
            mWxPayManager.getWXAppID(String.valueOf(ChildInfoStorage.getInstance(Activities.getInstance().getContext()).getChildInfo().supplierId), this);
        }
    }

    private void unionpay(){
        // Unlike the recharge path, success here polls the order details directly; fail and cancel
        // show the failed result pager.
        UnionPayCenter.pay(mPayEntity.payInfo);
        Activities.getInstance().setResultHandler(new ActivityResultHandler() {
            @Override
            public boolean onResult(int requestCode, int resultCode, Intent data) {
                if(10 == requestCode){
                    if(data != null){
                        String str = data.getExtras().getString("pay_result");
                        if(str.equalsIgnoreCase("success")){
                            Boxes.getInstance().getBox(0).remove(mLoadingDialog);
                            mDetailListUseCase.toDetailsList(orderId, String.valueOf(ChildInfoStorage.getInstance(Activities.getInstance().getContext()).getChildInfo().supplierId), true);
                        }else if(str.equalsIgnoreCase("fail")){
                            showPayFailedPager("支付失败");
                        }else if(str.equalsIgnoreCase("cancel")){
                            showPayFailedPager("您已取消本次订单的支付!");
                        }
                    }
                    return true;
                }
                return false;
            }
        });

    }
    private void acountpay() {
        // A batch shows the success pager right after the batch pay response, with no polling,
        // payType 0 and the batch flag; a single order polls its details until allStatus is 2.
        if(isBatch){
            Boxes.getInstance().getBox(0).remove(this);
            for (GuiPiece piece : Boxes.getInstance().getBox(0).getPieces()) {
                // Only the submit pagers are removed here; an OrderDetailsPager below stays in the
                // box.
                if (piece instanceof SubmitOrderPager || piece instanceof BatchSubmitOrderPager) {
                    Boxes.getInstance().getBox(0).remove(piece);
                }
            }
            Boxes.getInstance().getBox(0).remove(mLoadingDialog);
            payResultBean = new PayResultEntity();
            payResultBean.success = true;
            PayResultPager payResultPager = new PayResultPager("", null, 0, mShopName, payResultBean,true);
            if(mPayEntity!=null) {
                payResultPager.payEntity=mPayEntity;
            }
            Boxes.getInstance().getBox(0).add(payResultPager);
            AppContext.orderListInputPort.notifyAllOrderList();
        }else{
            mDetailListUseCase.toDetailsList(orderId, String.valueOf(ChildInfoStorage.getInstance(Activities.getInstance().getContext()).getChildInfo().supplierId), true);
        }
    }
    /**
     * 订单支付失败
     */
    @Override
    public void orderPayFailed() {
        Boxes.getInstance().getBox(0).remove(mLoadingDialog);
        // An expired-login message only shows a toast and leaves this pager open; any other
        // message goes to the failed result pager.
        if (mGateway.getErrorMessage().equals("您的登录状态已失效，请重新登录")) {
            ToastUtil.showToast(Activities.getInstance().getContext(), "您的登录状态已失效，请重新登录");
            return;
        }
        showPayFailedPager(mGateway.getErrorMessage());
    }

    @Override
    public void aliPayFailed(String result) {
        // Alipay failure goes straight to the failed result pager, for a recharge as well as for a
        // direct order payment.
        showPayFailedPager(result);
    }

    /**
     * 支付宝支付成功,调起支付结果
     */
    @Override
    public void aliPaySuccess() {
        // During a batch recharge, success starts the recharge status polling, which pays the
        // batch once payStatus is 2.
        if(isRecharge){
            mRechargeDetailUseCase.toRechargeDetail(mRechargeBean.getRechargeId(), "");
            return;
        }
        Boxes.getInstance().getBox(0).remove(mLoadingDialog);
        mDetailListUseCase.toDetailsList(orderId, String.valueOf(ChildInfoStorage.getInstance(Activities.getInstance().getContext()).getChildInfo().supplierId), true);
    }

    /**
     * 微信支付结果返回
     */
    @Override
    public void wxpayResult(int errCode) {
        // Only errCode 0 counts as success; any other code shows the failed result pager, and a
        // successful recharge polls the recharge status instead.
        if (errCode == 0) {
            if(isRecharge){
                mRechargeDetailUseCase.toRechargeDetail(mRechargeBean.getRechargeId(), "");
                return;
            }
            mDetailListUseCase.toDetailsList(orderId, String.valueOf(ChildInfoStorage.getInstance(Activities.getInstance().getContext()).getChildInfo().supplierId),true);
        } else {
            showPayFailedPager("支付失败");
        }

    }

    private void showPayFailedPager(String errMsg) {
        // Removes the dialog, this pager and the submit pagers, then shows a failed result
        // carrying errMsg and the amount in fen.
        Boxes.getInstance().getBox(0).remove(mLoadingDialog);
        Boxes.getInstance().getBox(0).remove(this);
        for (GuiPiece piece : Boxes.getInstance().getBox(0).getPieces()) {
            if (piece instanceof SubmitOrderPager || piece instanceof BatchSubmitOrderPager) {
                Boxes.getInstance().getBox(0).remove(piece);
            }
        }

        mIvConfirm.setEnabled(false);
        PayResultEntity payResultBean = new PayResultEntity();
        payResultBean.success = false;
        payResultBean.errMsg = errMsg;
        payResultBean.supplementAmount = Double.parseDouble(payMoney)*100;
        Boxes.getInstance().getBox(0).add(new PayResultPager("", null, payType, mShopName, payResultBean,isBatch));
    }

    @Override
    public void toStartGetWXPayConfig() {
        // The loading dialog is shown only for the fetch that wxpay started, not for the one made
        // in onCreate.
        if (startWXPay)
            Boxes.getInstance().getBox(0).add(mLoadingDialog);
    }

    @Override
    public void getWXPayConfigSuccess(String wx_appid) {
        // The app id is registered on every success, including the early fetch from onCreate, so a
        // later wxpay can send directly.
        mWxPayManager.registerWX(wx_appid);
        if (startWXPay) {
            Boxes.getInstance().getBox(0).remove(mLoadingDialog);
            wxpay();
        }

    }

    @Override
    public void getWXPayConfigFailed() {
        // A failure during the onCreate fetch is silent; it is reported only when a payment is
        // waiting on it.
        if (startWXPay) {
            Boxes.getInstance().getBox(0).remove(mLoadingDialog);
            ToastUtil.showToast(Activities.getInstance().getContext(), mWxPayManager.getErrMsg());
        }
    }

    @Override
    public void toStartBatchOrderPay() {
        // Mirrors toStartOrderPay for the batch request: dialog shown and any earlier pay entity
        // cleared.
        Boxes.getInstance().getBox(0).add(mLoadingDialog);
        mPayEntity=null;
    }

    @Override
    public void batchOrderPaySuccess(OrderPayEntity entity) {
        // The batch use case is only used for batches, so acountpay takes its batch branch and
        // shows the success pager.
        mPayEntity=entity;
        Boxes.getInstance().getBox(0).remove(mLoadingDialog);
        acountpay();
    }

    @Override
    public void batchOrderPayFailed() {
        Boxes.getInstance().getBox(0).remove(mLoadingDialog);
        // Same rule as orderPayFailed, using the batch gateway's message.
        if (mBatchOrderPayGateway.getErrorMessage().equals("您的登录状态已失效，请重新登录")) {
            ToastUtil.showToast(Activities.getInstance().getContext(), "您的登录状态已失效，请重新登录");
            return;
        }
        showPayFailedPager(mBatchOrderPayGateway.getErrorMessage());
    }
}
