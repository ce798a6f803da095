/*
 * Shows a recharge order's amount, lets the user pick one of three payment channels, and carries
 * the chosen channel from order creation through the payment SDK to a result pager. onCreate
 * builds the use cases and registers this object for WeChat pay results. onCreateView must run
 * after it, because it uses those use cases to load fee rates and, when dynamic recharge is on,
 * the allowed channels. Submitting asks the server for payment info for the current payType, and
 * its success callback dispatches to alipay, wxpay or unionpay. Each success path then polls the
 * order detail until it reports paid; payType is the state shared by the click handler, fee
 * display, channel filter and result pagers.
 */
package com.syvotro.android.boot.recharge.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.APPConfig;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.alipay.interactor.AlipayPayOutputPort;
import com.syvotro.android.boot.alipay.interactor.AlipayUseCase;
import com.syvotro.android.boot.child.entity.ChildInfo;
import com.syvotro.android.boot.child.ui.ChildInfoStorage;
import com.syvotro.android.boot.get_recharge_config.gateway.HttpGetRechargeConfigGateway;
import com.syvotro.android.boot.get_recharge_config.interactor.GetRechargeConfigUseCase;
import com.syvotro.android.boot.get_recharge_config.ui.GetRechargeConfigPresenter;
import com.syvotro.android.boot.get_recharge_config.ui.GetRechargeConfigView;
import com.syvotro.android.boot.loading.LoadingDialog;
import com.syvotro.android.boot.mine.entity.UserInfoEntity;
import com.syvotro.android.boot.recharge.dto.RechargeListBean;
import com.syvotro.android.boot.recharge.dto.RechargeRateDto;
import com.syvotro.android.boot.recharge.entity.OrderPayEntity;
import com.syvotro.android.boot.recharge.entity.PayResultEntity;
import com.syvotro.android.boot.recharge.gateway.HttpRechargeDetailRecordGateway;
import com.syvotro.android.boot.recharge.gateway.HttpRechargeOrderPayGateway;
import com.syvotro.android.boot.recharge.gateway.HttpRechargeRateRecordGateway;
import com.syvotro.android.boot.recharge.gateway.RechargeRateOutputPort;
import com.syvotro.android.boot.recharge.gateway.RechargeRateRecordUseCase;
import com.syvotro.android.boot.recharge.interactor.RechargeDetailOutputPort;
import com.syvotro.android.boot.recharge.interactor.RechargeDetailRecordsUseCase;
import com.syvotro.android.boot.recharge.interactor.RechargeOrderPayOutputPort;
import com.syvotro.android.boot.recharge.interactor.RechargeOrderPayUseCase;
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

import java.text.NumberFormat;
import java.util.List;
import java.util.Map;

public class RechargePayPager extends BackBaseView implements RechargeOrderPayOutputPort, AlipayPayOutputPort, WXPayConfigOutputPort, WXPayOutputPort, RechargeDetailOutputPort, RechargeRateOutputPort, GetRechargeConfigView{
    private LinearLayout mLlAlipayBg, mLlWeChatBg, unionpayLayout, mLlRateBg;
    private ImageView mIv_alipay, mIv_wechat, unionpayCheck;
    private TextView mTv_amount, mTv_submit, mTvRate, mTvRealAmount, payTip;
    private RechargeListBean.RechargeBean mRechargeBean;
    private RechargeOrderPayUseCase mUseCase;
    private RechargeDetailRecordsUseCase mDetailUseCase;
    private RechargeRateRecordUseCase mRateRecordUseCase; //充值费率
    private UserInfoEntity mUserInfo;
    private AlipayUseCase alipayUseCase;
    private GetRechargeConfigUseCase getRechargeConfigUseCase;
    private WXPayManager mWxPayManager;
    private LoadingDialog loadingDialog;
    private OrderPayEntity mPayEntity;
    private int payType = 1;//1支付宝   2微信   10银联
    /**
     * Set only by wxpay when the app id is not yet known; while true, the WX config callbacks show
     * and hide the loading dialog and call wxpay again once the id arrives.
     */
    private boolean startWXPay = false;
    /**
     * Last fee-rate list from the server, null until getRechargeRateSuccess; kept so dealRateInfo
     * can be rerun whenever the channel changes.
     */
    private List<RechargeRateDto> mRateList;
    /**
     * Created on the first poll only; onDestroy clears every post still queued on it.
     */
    private Handler mPollHandler;
    /**
     * Set in onDestroy so a detail callback that arrives afterwards does not schedule another
     * poll.
     */
    private boolean mDestroyed = false;

    /**
     * entity may be null; every supplier and org id is then read from ChildInfoStorage's child
     * info instead.
     */
    public RechargePayPager(RechargeListBean.RechargeBean rechargeBean, UserInfoEntity entity) {
        this.mRechargeBean = rechargeBean;
        this.mUserInfo = entity;
    }

    @Override
    public int layout() {
        return R.layout.pager_recharge_pay;
    }
    /**
     * Each chooser sets payType and marks exactly one of the three check icons; callers rerun
     * dealRateInfo so the fee row follows the new channel.
     */
    private void chooseAlipay(){
        payType = 1;
        mIv_alipay.setImageResource(R.mipmap.zhifu_check);
        mIv_wechat.setImageResource(R.mipmap.zhifu_uncheck);
        unionpayCheck.setImageResource(R.mipmap.zhifu_uncheck);
    }

    private void chooseWXPay(){
        payType = 2;
        mIv_alipay.setImageResource(R.mipmap.zhifu_uncheck);
        mIv_wechat.setImageResource(R.mipmap.zhifu_check);
        unionpayCheck.setImageResource(R.mipmap.zhifu_uncheck);
    }

    private void chooseUnionPay(){
        payType = 10;
        mIv_alipay.setImageResource(R.mipmap.zhifu_uncheck);
        mIv_wechat.setImageResource(R.mipmap.zhifu_uncheck);
        unionpayCheck.setImageResource(R.mipmap.zhifu_check);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The app id is requested early so wxpay usually finds it set; because startWXPay is still
        // false, this first request shows no loading dialog and starts no payment.
        mWxPayManager = new WXPayManager();
        // Must be paired with removeOutputPort in onDestroy, or wxpayResult could reach a pager
        // that is gone.
        APPConfig.getInstance(Activities.getInstance().getContext()).wxPayInputPort.addOutputPort(this);
        mWxPayManager.getWXAppID(mUserInfo != null ? String.valueOf(mUserInfo.supplierId) : String.valueOf(ChildInfoStorage.getInstance(Activities.getInstance().getContext()).getChildInfo().supplierId), this);
        mRateRecordUseCase = new RechargeRateRecordUseCase(new HttpRechargeRateRecordGateway(HttpTools.getInstance()), this);
        alipayUseCase = new AlipayUseCase(this);
        mUseCase = new RechargeOrderPayUseCase(new HttpRechargeOrderPayGateway(HttpTools.getInstance(), mUserInfo), this);
        mDetailUseCase = new RechargeDetailRecordsUseCase(new HttpRechargeDetailRecordGateway(HttpTools.getInstance()), this);
        getRechargeConfigUseCase = new GetRechargeConfigUseCase(
                new HttpGetRechargeConfigGateway(),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                new GetRechargeConfigPresenter(this)
                );
    }

    @Override
    public void onCreateView(ViewGroup root, Context context) {
        super.onCreateView(root, context);
        setTitleName("充值支付订单");
        showTitleRightTxt(false);
        // view is the inflated layout; every widget field is bound here, before any callback can
        // touch it.
        initView(view);
        // When dynamic recharge is off, no config request is made and all three channel rows stay
        // as the layout defines them.
        if (ChildInfoStorage.getInstance(getContext()).switchConfig.getSwitchConfig().dynamicRechargeEnable) {
            if (mUserInfo == null) {
                ChildInfo childInfo = ChildInfoStorage.getInstance(Activities.getInstance().getContext()).getChildInfo();
                getRechargeConfigUseCase.getRechargeConfig(String.valueOf(childInfo.supplierId), childInfo.supplierUserId);
            } else {
                getRechargeConfigUseCase.getRechargeConfig(String.valueOf(mUserInfo.supplierId), mUserInfo.supplierUserId);
            }
        }
    }

    private void initView(View view) {
        mTv_amount = view.findViewById(R.id.tv_recharge_pay_amount);
        // Amounts are in cents, and the double cast avoids integer division: 1050 becomes
        // "¥10.50".
        mTv_amount.setText(String.format("¥%.2f", (double) mRechargeBean.getTotalAmount() / 100));

        mLlAlipayBg = view.findViewById(R.id.ll_alipay_bg);
        mLlWeChatBg = view.findViewById(R.id.ll_wechat_bg);
        unionpayLayout = view.findViewById(R.id.pager_recharge_pay_unionpay_layout);
        mLlAlipayBg.setOnClickListener(mClick);
        mLlWeChatBg.setOnClickListener(mClick);
        unionpayLayout.setOnClickListener(mClick);

        mIv_alipay = view.findViewById(R.id.iv_alipay_check);
        mIv_wechat = view.findViewById(R.id.iv_wechat_check);
        unionpayCheck = view.findViewById(R.id.pager_recharge_pay_unionpay_check);

        mTv_submit = view.findViewById(R.id.tv_recharge_pay_submit);
        mTv_submit.setOnClickListener(v -> {
            // Cleared so no payInfo from an earlier submit remains; a pay method runs only after
            // getRechargePayInfoSuccess stores a new entity.
            mPayEntity = null;
            mUseCase.toGetRechargePayInfo(mRechargeBean.getRechargeId(), payType);
        });

        // These use the pager's own findViewById rather than the view argument.
        mLlRateBg = (LinearLayout) findViewById(R.id.ll_recharge_rate);
        mTvRate = (TextView) findViewById(R.id.tv_recharge_rate);
        mTvRealAmount = (TextView) findViewById(R.id.tv_recharge_real_amount);
        payTip = (TextView) findViewById(R.id.tv_recharge_pay_tip);
        //充值费率查询
        if (mUserInfo != null) {
            mRateRecordUseCase.toRechargeRate(String.valueOf(mUserInfo.supplierId), String.valueOf(mUserInfo.orgId));
        } else {
            ChildInfo childInfo = ChildInfoStorage.getInstance(Activities.getInstance().getContext()).getChildInfo();
            mRateRecordUseCase.toRechargeRate(String.valueOf(childInfo.supplierId), String.valueOf(childInfo.orgId));
        }
    }



    @Override
    public void startRequest() {
        // One LoadingDialog is reused; each success or failure callback removes it from box 0
        // again.
        if (null == loadingDialog) loadingDialog = new LoadingDialog();
        Boxes.getInstance().getBox(0).add(loadingDialog);
    }

    @Override
    public void getRechargeRateSuccess(List<RechargeRateDto> rateDtoList) {
        if (null != loadingDialog) Boxes.getInstance().getBox(0).remove(loadingDialog);
        mRateList = rateDtoList;
        dealRateInfo();
    }

    private void dealRateInfo(){
        // A null or empty list hides the fee row, as does a channel with no matching rate or a
        // null feeRate.
        if(mRateList != null && mRateList.size() > 0){
            RechargeRateDto curRate = null;
            for (RechargeRateDto rate : mRateList){
                // configChannel is compared with payType, so channel codes are 1, 2 and 10; the
                // first matching entry wins.
                if(rate.configChannel != null && rate.configChannel.intValue() == payType){
                    curRate = rate;
                    break;
                }
            }
            if(curRate != null && curRate.feeRate != null){
                mLlRateBg.setVisibility(View.VISIBLE);
                mTvRate.setText("充值管理费 " + NumberFormat.getInstance().format(curRate.feeRate) + "%");
                // Real amount is cents × (100 − feeRate) / 10000; for 10000 cents at feeRate 0.6
                // that is 10000 × 99.4 / 10000 = 99.40, shown as "¥99.40".
                mTvRealAmount.setText(String.format("¥%.2f", mRechargeBean.getTotalAmount() * (100.0 - curRate.feeRate.doubleValue()) / 10000.0));
            } else {
                mLlRateBg.setVisibility(View.GONE);
            }
        } else {
            mLlRateBg.setVisibility(View.GONE);
        }
    }

    @Override
    public void getRechargeRateFailed(String errMessage) {
        if (null != loadingDialog) Boxes.getInstance().getBox(0).remove(loadingDialog);
        ToastUtil.showToast(getContext(), errMessage);
    }


    @Override
    public void getRechargeDetailSuccess(RechargeListBean.RechargeBean bean) {
        if (bean.getPayStatus() == 2) { //已支付
            // Paid: this pager closes, loading is hidden and a success PayResultPager is shown
            // with the bean the server returned.
            remove();
            if (null != loadingDialog) Boxes.getInstance().getBox(0).remove(loadingDialog);
            PayResultEntity entity = new PayResultEntity();
            entity.success = true;
            PayResultPager payResultPager = new PayResultPager("", payType, "", entity);
            payResultPager.mRechargeBean = bean;
            payResultPager.isRecharge = true;
            Boxes.getInstance().getBox(0).add(payResultPager);
        } else if (!mDestroyed) {
            // The order is not marked paid yet, so the detail is asked for again every 2000 ms.
            // This repeats until payStatus is 2, the request fails or this pager is destroyed.
            // new Handler() binds to the calling thread's Looper, so this callback must arrive on
            // a thread that has one.
            if (mPollHandler == null) mPollHandler = new Handler();
            mPollHandler.postDelayed(() -> mDetailUseCase.toRechargeDetail(mRechargeBean.getRechargeId(), ""), 2000);
        }
    }

    @Override
    public void getRechargeDetailFailed(String errMessage) {
        // Any detail failure ends polling and closes this pager; the user sees only the toast.
        if (null != loadingDialog) Boxes.getInstance().getBox(0).remove(loadingDialog);
        remove();
        ToastUtil.showToast(getContext(), errMessage);
    }

    @Override
    public void getRechargePayInfoSuccess(OrderPayEntity payEntity) {
        mPayEntity = payEntity;
        if (null != loadingDialog) Boxes.getInstance().getBox(0).remove(loadingDialog);
        // payType picks the SDK; a value other than 1, 2 or 10 does nothing after the loading
        // dialog is removed.
        if (1 == payType) alipay();
        else if (2 == payType) wxpay();
        else if (10 == payType) unionpay();
    }

    @Override
    public void getRechargePayInfoFailed(String errMessage) {
        if (null != loadingDialog) Boxes.getInstance().getBox(0).remove(loadingDialog);
        ToastUtil.showToast(getContext(), errMessage);
    }

    private void wxpay() {
        // If no app id is registered yet, the flag is set and the id requested;
        // getWXPayConfigSuccess then calls wxpay again.
        if (mWxPayManager.isWXAppIDSetted()) {
            // payInfo is JSON whose fields are copied one to one into PayReq; the outcome arrives
            // later through wxpayResult.
            WXPayDto wxPayDto = new Gson().fromJson(mPayEntity.payInfo, WXPayDto.class);
            PayReq payReq = new PayReq();
            payReq.appId = wxPayDto.appId;
            payReq.partnerId = wxPayDto.partnerId;
            payReq.prepayId = wxPayDto.prepayId;
            payReq.packageValue = wxPayDto.packageValue;
            payReq.nonceStr = wxPayDto.nonceStr;
            payReq.timeStamp = wxPayDto.timeStamp;
            payReq.sign = wxPayDto.sign;
            APPConfig.getInstance(getContext()).wxAPI.sendReq(payReq);
        } else {
            startWXPay = true;
            mWxPayManager.getWXAppID(mUserInfo != null ? String.valueOf(mUserInfo.supplierId) : String.valueOf(ChildInfoStorage.getInstance(Activities.getInstance().getContext()).getChildInfo().supplierId), this);//获取微信支付appid
        }
    }

    private void alipay() {
        // payV2 blocks until the SDK returns, so it runs on a new thread; the result map is handed
        // to alipayUseCase as a message with what = 1.
        Runnable authRunnable = () -> {
            // The return value is unused; the call is made before the static alipayPayTask is
            // read.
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

    private void unionpay() {
        UnionPayCenter.pay(mPayEntity.payInfo);
        // The handler catches activity results with request code 10 and returns true only for that
        // code, leaving others to other handlers. Null data, or a pay_result other than success,
        // fail or cancel, leaves this pager open with nothing shown.
        Activities.getInstance().setResultHandler(new ActivityResultHandler() {
            @Override
            public boolean onResult(int requestCode, int resultCode, Intent data) {
                if (10 == requestCode) {
                    if(data != null) {
                        String msg = data.getExtras().getString("pay_result");
                        if(msg.equalsIgnoreCase("success")){
                            mDetailUseCase.toRechargeDetail(mRechargeBean.getRechargeId(), "");
                        } else if (msg.equalsIgnoreCase("fail")) {
                            showPayFailedPager("支付失败");
                        } else if(msg.equalsIgnoreCase("cancel")){
                            showPayFailedPager("您已取消本次订单的支付!");
                        }
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void aliPaySuccess() {
        // The SDK's success is confirmed through the server's order detail, which polls until
        // payStatus is 2.
        mDetailUseCase.toRechargeDetail(mRechargeBean.getRechargeId(), "");
    }

    @Override
    public void aliPayFailed(String message) {
        showPayFailedPager(message);
    }


    @Override
    public void toStartGetWXPayConfig() {
        // Only the retry path started by wxpay shows loading; the silent request from onCreate
        // does not.
        if (startWXPay) {
            if (null == loadingDialog) {
                loadingDialog = new LoadingDialog();
            }
            Boxes.getInstance().getBox(0).add(loadingDialog);
        }
    }

    @Override
    public void getWXPayConfigSuccess(String appID) {
        // registerWX runs for either request, so a later wxpay finds the app id set.
        mWxPayManager.registerWX(appID);
        if (startWXPay) {
            if (null != loadingDialog) Boxes.getInstance().getBox(0).remove(loadingDialog);
            wxpay();
        }
    }

    @Override
    public void getWXPayConfigFailed() {
        if (startWXPay) {
            if (null != loadingDialog) Boxes.getInstance().getBox(0).remove(loadingDialog);
            ToastUtil.showToast(getContext(), mWxPayManager.getErrMsg());
        }
    }

    @Override
    public void wxpayResult(int errCode) {
        // In the WX SDK 0 means success; every other code, including a user cancel, shows the
        // failure pager.
        if (0 == errCode) mDetailUseCase.toRechargeDetail(mRechargeBean.getRechargeId(), "");
        else showPayFailedPager("支付失败");
    }

    private void showPayFailedPager(String message) {
        // This pager closes first; supplementAmount carries the order total in cents for the
        // result pager.
        remove();
        if (null != loadingDialog) Boxes.getInstance().getBox(0).remove(loadingDialog);
        PayResultEntity entity = new PayResultEntity();
        entity.success = false;
        entity.errMsg = message;
        entity.supplementAmount = mRechargeBean.getTotalAmount();
        PayResultPager payResultPager = new PayResultPager("", payType, "", entity);
        payResultPager.isRecharge = true;
        Boxes.getInstance().getBox(0).add(payResultPager);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is set before queued posts are cleared, so a callback already in flight cannot
        // schedule a new poll.
        mDestroyed = true;
        if (mPollHandler != null) mPollHandler.removeCallbacksAndMessages(null);
        if (null != loadingDialog) Boxes.getInstance().getBox(0).remove(loadingDialog);
        // Undoes the registration from onCreate.
        APPConfig.getInstance(getContext()).wxPayInputPort.removeOutputPort(this);
    }

    @Override
    public void showErrorMessage(String message) {
        ToastUtil.showToast(getContext(), message);
    }

    /**
     * 支付方式选择点击事件
     */
    private View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Row ids decide the channel; any click reruns dealRateInfo so the fee row matches the
            // selection.
            if (view.getId() == mLlAlipayBg.getId()) {
                chooseAlipay();
            }else if (view.getId() == mLlWeChatBg.getId()) {
                chooseWXPay();
            } else if(view.getId() == unionpayLayout.getId()){
                chooseUnionPay();
            }
            dealRateInfo();
        }
    };

    @Override
    public void getRechargeConfigSucceed(String[] paymentMethods) {
        // All rows are hidden first and only listed channels shown again; empty and unknown names
        // are skipped and duplicates are harmless.
        mLlAlipayBg.setVisibility(View.GONE);
        mLlWeChatBg.setVisibility(View.GONE);
        unionpayLayout.setVisibility(View.GONE);
        for (String paymentMethod: paymentMethods) {
            if (TextUtils.isEmpty(paymentMethod)) {
                continue;
            }
            switch (paymentMethod) {
                case "alipay":
                    mLlAlipayBg.setVisibility(View.VISIBLE);
                    break;
                case "wechat":
                    mLlWeChatBg.setVisibility(View.VISIBLE);
                    break;
                case "unionpay":
                    unionpayLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
        // If the selected channel was hidden, the first visible one in the order alipay, wechat,
        // unionpay is chosen. For payType 1 with ["wechat", "unionpay"], chooseWXPay sets payType
        // 2 and dealRateInfo refreshes the fee row. With nothing visible, payType is left as it
        // was.
        if ((payType == 1 && mLlAlipayBg.getVisibility() == View.GONE)
                || (payType == 2 && mLlWeChatBg.getVisibility() == View.GONE)
                || (payType == 10 && unionpayLayout.getVisibility() == View.GONE)) {
            if (mLlAlipayBg.getVisibility() == View.VISIBLE) chooseAlipay();
            else if (mLlWeChatBg.getVisibility() == View.VISIBLE) chooseWXPay();
            else if (unionpayLayout.getVisibility() == View.VISIBLE) chooseUnionPay();
            dealRateInfo();
        }
        // With no channel visible, submit is disabled and the tip says no payment method is
        // available.
        if (mLlAlipayBg.getVisibility() == View.GONE
                && mLlWeChatBg.getVisibility() == View.GONE
                && unionpayLayout.getVisibility() == View.GONE
        ) {
            mTv_submit.setEnabled(false);
            payTip.setText("无可用支付方式");
        }
    }
}
