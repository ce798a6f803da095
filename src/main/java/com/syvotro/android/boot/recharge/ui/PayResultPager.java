/*
 * Builds the result page shown after a payment or a recharge, on top of BackBaseView's layout and
 * title bar. The constructor takes the outcome, shop name and pay type. Callers then set the
 * public isRecharge and mRechargeBean fields, which initView reads only once, when onCreateView
 * runs, so they must be set before the view is created. A null or unsuccessful PayResultEntity
 * yields the failure layout. A successful one fills the amounts, pay time and pay label from
 * mRechargeBean. Tapping the title's right-hand text closes the page.
 */
package com.syvotro.android.boot.recharge.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotro.android.boot.R;
import com.syvotro.android.boot.recharge.dto.RechargeListBean;
import com.syvotro.android.boot.recharge.entity.OrderPayEntity;
import com.syvotro.android.boot.recharge.entity.PayResultEntity;
import com.syvotro.android.boot.widget.BackBaseView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

public class PayResultPager extends BackBaseView implements View.OnClickListener {

    private TextView mTvPayStatus;
    private ConstraintLayout mClPayDetails;
    private ImageView mIvPayResultImg;
    private TextView mTvCanBu;
    private TextView mTvYuEDes;
    private TextView mTvYuE;
    private TextView mTvPayTime;
    private TextView mTvPayType;
    private TextView mTvPayAmount;
    private TextView mTvShopName;
    private ConstraintLayout mClPayCanBu;
    private ConstraintLayout mClPayCanbuSub1;
    private ConstraintLayout mClPayCanbuSub2;
    private ConstraintLayout mClPayCanbuSub3;
    private ConstraintLayout mClPayCanbuSub4;
    private ConstraintLayout mClPayCanbuSub5;
    private TextView mTvCanBuSubAcount1;
    private TextView mTvCanBuSubAcount2;
    private TextView mTvCanBuSubAcount3;
    private TextView mTvCanBuSubAcount4;
    private TextView mTvCanBuSubAcount5;
    private TextView mTvCanBuSubAmount1;
    private TextView mTvCanBuSubAmount2;
    private TextView mTvCanBuSubAmount3;
    private TextView mTvCanBuSubAmount4;
    private TextView mTvCanBuSubAmount5;
    private ConstraintLayout mClPayYuE;
    private ConstraintLayout mClDiscountAmount;
    private TextView mTvDiscountAmount;
    private ConstraintLayout mClFee;
    private ConstraintLayout mClFeeAfter;
    private TextView mTvFee;
    private TextView mTvFeeAfter;
    private TextView mTvPayHint;
    /**
     * Switches the title and status texts to the recharge wording. On success it also hides the
     * discount and canbu sections. It is read only inside initView, so changing it later does not
     * update a built page.
     */
    public boolean isRecharge = false;
    private String shopName;

    /**
     * Must be non-null whenever payResultBean reports success, because the success branch reads
     * its total, fee and pay time without a check.
     */
    public RechargeListBean.RechargeBean mRechargeBean;

    public OrderPayEntity payEntity;

    /**
     * Null is handled like a failed result: the failure branch then shows an amount of 0 and a
     * fixed hint text.
     */
    private PayResultEntity payResultBean;
    private int choosePayType;
    private String supplierId;

    /**
     * merchantId is stored as supplierId. payType picks the payment label: 1, 2, 10, or any other
     * value.
     */
    public PayResultPager(String merchantId, int payType, String shopName, PayResultEntity bean) {
        payResultBean = bean;
        this.shopName = shopName;
        choosePayType = payType;
        supplierId = merchantId;
    }


    @Override
    public int layout() {
        return R.layout.layout_pay_result;
    }

    @Override
    public boolean back() {
        return true;
    }

    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);
        initView();
    }

    /**
     * Looks up the views and then takes one of two branches on payResultBean. Nothing here runs
     * again, so the page keeps the field values it had at creation time.
     */
    private void initView() {
        setTitleName(isRecharge ? "充值结果" : "支付结果");
        showBack(false);
        showTitleRightTxt(true);
        setTitleRightTxt("完成");
        // This pager's own onClick handles taps on the right-hand "完成" (done) text.
        setTitleRightTxtClick(this);
        mTvPayStatus = (TextView) findViewById(R.id.tv_pay_result_state);
        mClPayDetails = (ConstraintLayout) findViewById(R.id.cl_pay_result_details);
        mIvPayResultImg = (ImageView) findViewById(R.id.iv_pay_result_status_icon);
        mTvCanBu = (TextView) findViewById(R.id.canbu_Deduction);
        mTvYuEDes = (TextView) findViewById(R.id.yuer_Deduction_text);
        mTvYuE = (TextView) findViewById(R.id.yuer_Deduction);
        mTvPayTime = (TextView) findViewById(R.id.tv_pay_result_pay_time);
        mTvPayType = (TextView) findViewById(R.id.tv_pay_result_pay_type);
        mTvPayHint = (TextView) findViewById(R.id.tv_pay_result_hint);
        mTvPayAmount = (TextView) findViewById(R.id.tv_pay_result_amount);
        mTvShopName = (TextView) findViewById(R.id.tv_pay_result_shop_name);
        mClPayCanBu = (ConstraintLayout) findViewById(R.id.cl_pay_result_canbu);
        mClPayCanbuSub1 = (ConstraintLayout) findViewById(R.id.cl_pay_result_canbu_sub1);
        mClPayCanbuSub2 = (ConstraintLayout) findViewById(R.id.cl_pay_result_canbu_sub2);
        mClPayCanbuSub3 = (ConstraintLayout) findViewById(R.id.cl_pay_result_canbu_sub3);
        mClPayCanbuSub4 = (ConstraintLayout) findViewById(R.id.cl_pay_result_canbu_sub4);
        mClPayCanbuSub5 = (ConstraintLayout) findViewById(R.id.cl_pay_result_canbu_sub5);
        mTvCanBuSubAcount1 = (TextView) findViewById(R.id.tv_canbu_sub1_acount);
        mTvCanBuSubAcount2 = (TextView) findViewById(R.id.tv_canbu_sub2_acount);
        mTvCanBuSubAcount3 = (TextView) findViewById(R.id.tv_canbu_sub3_acount);
        mTvCanBuSubAcount4 = (TextView) findViewById(R.id.tv_canbu_sub4_acount);
        mTvCanBuSubAcount5 = (TextView) findViewById(R.id.tv_canbu_sub5_acount);
        mTvCanBuSubAmount1 = (TextView) findViewById(R.id.canbu_sub1_amount);
        mTvCanBuSubAmount2 = (TextView) findViewById(R.id.canbu_sub2_amount);
        mTvCanBuSubAmount3 = (TextView) findViewById(R.id.canbu_sub3_amount);
        mTvCanBuSubAmount4 = (TextView) findViewById(R.id.canbu_sub4_amount);
        mTvCanBuSubAmount5 = (TextView) findViewById(R.id.canbu_sub5_amount);
        mClPayYuE = (ConstraintLayout) findViewById(R.id.cl_pay_result_yu_e);
        mClDiscountAmount = (ConstraintLayout) findViewById(R.id.cl_pay_result_discount_amount);
        mTvDiscountAmount = (TextView) findViewById(R.id.discount_amount);
        List<ConstraintLayout> canbuCls = Arrays.asList(mClPayCanbuSub1,mClPayCanbuSub2,mClPayCanbuSub3,mClPayCanbuSub4,mClPayCanbuSub5);
        List<TextView> acounts = Arrays.asList(mTvCanBuSubAcount1,mTvCanBuSubAcount2,mTvCanBuSubAcount3,mTvCanBuSubAcount4,mTvCanBuSubAcount5);
        List<TextView> amounts = Arrays.asList(mTvCanBuSubAmount1,mTvCanBuSubAmount2,mTvCanBuSubAmount3,mTvCanBuSubAmount4,mTvCanBuSubAmount5);
        mClFee = (ConstraintLayout) findViewById(R.id.cl_pay_result_fee);
        mClFeeAfter = (ConstraintLayout) findViewById(R.id.cl_pay_result_fee_after);
        mTvFee = (TextView) findViewById(R.id.tv_fee);
        mTvFeeAfter = (TextView) findViewById(R.id.tv_fee_after);
        // Set before the branch, so both outcomes show the shop name.
        mTvShopName.setText(shopName);
        //支付成功
        if (payResultBean != null && payResultBean.success){
            mTvPayStatus.setText(isRecharge?"充值成功":"支付成功");
            mTvPayStatus.setTextColor(getContext().getResources().getColor(R.color.color_black));
            mTvPayHint.setVisibility(View.GONE);
            mIvPayResultImg.setImageResource(R.mipmap.pay_icon_successful);
            // Amounts are held in hundredths, so a total of 1250 is shown as ￥12.50.
            mTvPayAmount.setText(String.format("￥%.2f",mRechargeBean.getTotalAmount()/100.0));
            if (isRecharge){
                mClDiscountAmount.setVisibility(View.GONE);
                mClPayCanBu.setVisibility(View.GONE);
                mTvYuEDes.setText("充值金额");
                mTvYuE.setText(String.format("￥%.2f",mRechargeBean.getTotalAmount()/100.0));
                // The fee rows appear only for a positive fee. The null check comes first because
                // rechargeFee is a boxed value, and comparing null with 0 would throw on unboxing.
                // With a fee of 50 the fee row reads ￥0.50, and the second row shows
                // cashReceiveAmount, so 9950 reads ￥99.50. With no fee, both rows keep the
                // visibility the layout gives them.
                if (mRechargeBean.rechargeFee != null && mRechargeBean.rechargeFee > 0){
                    mClFee.setVisibility(View.VISIBLE);
                    mClFeeAfter.setVisibility(View.VISIBLE);
                    mTvFee.setText(String.format("￥%.2f",(mRechargeBean.rechargeFee/100.0)));
                    mTvFeeAfter.setText(String.format("￥%.2f",(mRechargeBean.cashReceiveAmount/100.0)));
                }
            }
            // Formats the pay time to the minute, as year-month-day then 24-hour hours and
            // minutes, in the device's default time zone.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            mTvPayTime.setText(dateFormat.format(mRechargeBean.getPayTime()));
            // 1, 2 and 10 map to the three payment labels. Every other value is labelled as
            // account payment.
            if (choosePayType == 1){
                mTvPayType.setText("支付宝");
            }else if (choosePayType == 2){
                mTvPayType.setText("微信");
            }else if (choosePayType == 10){
                mTvPayType.setText("银联支付");
            }else {
                mTvPayType.setText("账户支付");
            }
        }else {
            //支付失败
            mTvPayStatus.setText(isRecharge?"充值失败":"支付失败");
            // The failure colour is a fixed literal, while the success colour comes from
            // resources.
            mTvPayStatus.setTextColor(Color.parseColor("#FF6080"));
            // Hides the whole details block, so none of the rows filled in on success appear.
            mClPayDetails.setVisibility(View.GONE);
            double amount = 0;
            // supplementAmount is also in hundredths: 300 shows ￥3.00, and a null result shows
            // ￥0.00.
            amount = payResultBean != null ? payResultBean.supplementAmount/100.0 : 0;
            mTvPayAmount.setText(String.format("￥%.2f",amount));
            mIvPayResultImg.setImageResource(R.mipmap.pay_icon_failure);
            mTvPayHint.setVisibility(View.VISIBLE);
            // A null result falls back to the fixed "交易关闭" (transaction closed) hint.
            mTvPayHint.setText(payResultBean != null?payResultBean.errMsg:"交易关闭");
        }

    }

    @Override
    public void onClick(View v) {
        remove();
        if (isRecharge){
            return;
        }
    }
}
