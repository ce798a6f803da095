/*
 * Shows the outcome screen after a payment or a balance recharge, filling a fixed layout from
 * whichever data source fits the case. The constructor stores the order details, pay result, shop
 * name, channel code and batch flag. The public fields isRecharge, mRechargeBean and payEntity are
 * read by initView, so they must be set before onCreateView runs. initView branches first on the
 * result's success flag, then on recharge versus order payment, then on payment type, and hides
 * rows that have no amount. Amounts are cents shown divided by 100 with two decimals, and the
 * title's right-hand button closes the pager.
 */
package com.syvotro.android.boot.reserve_order_pager.ui;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.recharge.dto.RechargeListBean;
import com.syvotro.android.boot.reserve_order_pager.entity.OrderDetailListResponse;
import com.syvotro.android.boot.reserve_order_pager.entity.OrderPayEntity;
import com.syvotro.android.boot.reserve_order_pager.entity.PayResultEntity;
import com.syvotro.android.boot.widget.BackBaseView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class PayResultPager extends BackBaseView implements View.OnClickListener {

    private TextView mTvPayStatus;
    private ConstraintLayout mClPayDetails;
    private TextView mTvCanBu;
    private TextView mTvYuE;
    private TextView mTvPayTime;
    private TextView mTvPayHint;
    private TextView mTvPayAmount;
    private TextView mTvPayType;
    private TextView mTvShopName;
    private TextView mTvYuEDes;
    /**
     * Read only on the order path. Its amounts are negated for display, so the code treats them as
     * negative debits. It also supplies the pay time when isBatch is true.
     */
    public OrderPayEntity payEntity;
    /**
     * Switches the title, the status text and every amount source to the recharge wording. It must
     * be set before onCreateView, because initView reads it there.
     */
    public boolean isRecharge = false;
    public RechargeListBean.RechargeBean mRechargeBean;
    private ImageView mIvPayResultImg;
    private TextView mTvDiscountAmount;
    private ConstraintLayout mClDiscountAmount;
    private ConstraintLayout mClPayYuE;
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
    private ConstraintLayout mClPayCanBu;

    private PayResultEntity payResultBean;
    private String shopName;
    private OrderDetailListResponse detailsListBean;
    /**
     * Payment channel code. initView gives codes 1, 2, 10 and 11 their own labels and shows the
     * account-payment label for any other value.
     */
    private int choosePayType;
    /**
     * When true, the pay time comes from payEntity and the discount row is hidden, so
     * detailsListBean is not read for either.
     */
    private boolean isBatch = false;
    private String supplierId;

    public PayResultPager(String supplierId, OrderDetailListResponse detailsListBean, int choosePayType, String shopName, PayResultEntity payResultEntity, boolean isBatch) {
        this.payResultBean = payResultEntity;
        this.shopName = shopName;
        this.choosePayType = choosePayType;
        this.detailsListBean = detailsListBean;
        this.supplierId = supplierId;
        this.isBatch = isBatch;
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
    public void onCreateView(ViewGroup rootView, Context context) {
        super.onCreateView(rootView, context);
        initView();
    }

    private void initView() {
        setTitleName(isRecharge ? "充值结果" : "支付结果");
        showBack(false);
        showTitleRightTxt(true);
        setTitleRightTxt("完成");
        // The right-hand text is the only exit offered here, since the back arrow is hidden;
        // onClick closes the pager.
        setTitleRightTxtClick(this);

        mTvPayStatus = findViewById(R.id.tv_pay_result_state);
        mClPayDetails = findViewById(R.id.cl_pay_result_details);
        mIvPayResultImg = findViewById(R.id.iv_pay_result_status_icon);
        mTvCanBu = findViewById(R.id.canbu_Deduction);
        mTvYuEDes = findViewById(R.id.yuer_Deduction_text);
        mTvYuE = findViewById(R.id.yuer_Deduction);
        mTvPayTime = findViewById(R.id.tv_pay_result_pay_time);
        mTvPayType = findViewById(R.id.tv_pay_result_pay_type);
        mTvPayHint = findViewById(R.id.tv_pay_result_hint);
        mTvPayAmount = findViewById(R.id.tv_pay_result_amount);
        mTvShopName = findViewById(R.id.tv_pay_result_shop_name);
        mClPayCanBu = findViewById(R.id.cl_pay_result_canbu);
        mClPayCanbuSub1 = findViewById(R.id.cl_pay_result_canbu_sub1);
        mClPayCanbuSub2 = findViewById(R.id.cl_pay_result_canbu_sub2);
        mClPayCanbuSub3 = findViewById(R.id.cl_pay_result_canbu_sub3);
        mClPayCanbuSub4 = findViewById(R.id.cl_pay_result_canbu_sub4);
        mClPayCanbuSub5 = findViewById(R.id.cl_pay_result_canbu_sub5);
        mTvCanBuSubAcount1 = findViewById(R.id.tv_canbu_sub1_acount);
        mTvCanBuSubAcount2 = findViewById(R.id.tv_canbu_sub2_acount);
        mTvCanBuSubAcount3 = findViewById(R.id.tv_canbu_sub3_acount);
        mTvCanBuSubAcount4 = findViewById(R.id.tv_canbu_sub4_acount);
        mTvCanBuSubAcount5 = findViewById(R.id.tv_canbu_sub5_acount);
        mTvCanBuSubAmount1 = findViewById(R.id.canbu_sub1_amount);
        mTvCanBuSubAmount2 = findViewById(R.id.canbu_sub2_amount);
        mTvCanBuSubAmount3 = findViewById(R.id.canbu_sub3_amount);
        mTvCanBuSubAmount4 = findViewById(R.id.canbu_sub4_amount);
        mTvCanBuSubAmount5 = findViewById(R.id.canbu_sub5_amount);
        mClPayYuE = findViewById(R.id.cl_pay_result_yu_e);
        mClDiscountAmount = findViewById(R.id.cl_pay_result_discount_amount);
        mTvDiscountAmount = findViewById(R.id.discount_amount);

        // The three lists line up by index, so deduction row i uses entry i of clList, acountList
        // and amountList. Five rows exist in the layout.
        List<ConstraintLayout> clList=Arrays.asList(mClPayCanbuSub1,mClPayCanbuSub2,mClPayCanbuSub3,mClPayCanbuSub4,mClPayCanbuSub5);
        List<TextView> acountList = Arrays.asList(mTvCanBuSubAcount1, mTvCanBuSubAcount2, mTvCanBuSubAcount3, mTvCanBuSubAcount4, mTvCanBuSubAcount5);
        List<TextView> amountList = Arrays.asList(mTvCanBuSubAmount1, mTvCanBuSubAmount2, mTvCanBuSubAmount3, mTvCanBuSubAmount4, mTvCanBuSubAmount5);

        mTvShopName.setText(shopName);

        // A null result counts as a failure and takes the else branch.
        if (payResultBean != null && payResultBean.success) {
            mTvPayStatus.setText(isRecharge ? "余额账户充值成功" : "支付成功");
            mTvPayStatus.setTextColor(getContext().getResources().getColor(R.color.color_black));
            mTvPayHint.setVisibility(View.GONE);
            mIvPayResultImg.setImageResource(R.mipmap.pay_icon_successful);

            // The amount comes from the recharge total, else detailsListBean's total as it stands,
            // else payEntity's total negated. Example: payEntity.totalPayAmount = -1250 gives 1250
            // / 100, shown as ￥12.50.
            mTvPayAmount.setText(String.format("￥%.2f", ((double) (isRecharge ? mRechargeBean.getTotalAmount() : detailsListBean != null ? detailsListBean.totalPayAmount : payEntity.totalPayAmount * -1)) / 100));
            if (isRecharge) {

                mClDiscountAmount.setVisibility(View.GONE);
                mClPayCanBu.setVisibility(View.GONE);
                mTvYuEDes.setText("充值金额");
                mTvYuE.setText(String.format("￥%.2f", (double) mRechargeBean.getTotalAmount() / 100));
            } else {

                //可补
                if (payEntity.payType == 3) {
                    // Payment type 3 splits the charge into supplement and balance parts. With
                    // zero or one supplement entry the single total line is used; otherwise each
                    // entry gets its own row.
                    if (payEntity.supplementList.size() <= 1) {
                        // Only a negative supplementAmount means something was deducted; zero or a
                        // positive value hides the section. Example: -800 shows as ￥8.00.
                        if (payEntity.supplementAmount < 0) {
                            mTvCanBu.setText(String.format("￥%.2f", (double) payEntity.supplementAmount * -1 / 100));
                        } else {
                            mClPayCanBu.setVisibility(View.GONE);
                        }
                    } else {
                        // The single total line is hidden in favour of the per-entry rows below.
                        mTvCanBu.setVisibility(View.GONE);

                        // supplementList must hold at most five entries. A sixth entry has no
                        // matching row, and clList.get would throw IndexOutOfBoundsException.
                        for (int i = 0; i < payEntity.supplementList.size(); i++) {
                            Map<String, String> map = payEntity.supplementList.get(i);

                            //设置可视化
                            clList.get(i).setVisibility(View.VISIBLE);
                            TextView acount = acountList.get(i);
                            TextView amount = amountList.get(i);
                            acount.setVisibility(View.VISIBLE);
                            amount.setVisibility(View.VISIBLE);

                            //设置值
                            acount.setText(map.get("name")+"扣款");
                            // The "amount" value must parse as whole cents, or parseInt throws
                            // NumberFormatException. Example: "-300" becomes 300 / 100, shown as
                            // ¥3.00.
                            amount.setText(String.format("¥%.2f", (double) Integer.parseInt(map.get("amount")) * -1 / 100));
                        }

                    }

                    //余额
                    if (payEntity.cashAmount < 0) {
                        // Same sign rule as the supplement: a negative cashAmount is shown as its
                        // positive value, and any other value hides the balance row.
                        mTvYuE.setText(String.format("￥%.2f", (double) payEntity.cashAmount * -1 / 100));
                    } else {
                        mClPayYuE.setVisibility(View.GONE);
                    }
                } else {
                    // Other payment types show no supplement section. They relabel the balance row
                    // as the online deduction of the full total, taken from the same sources as
                    // the headline amount.
                    mClPayCanBu.setVisibility(View.GONE);
                    mTvYuEDes.setText("在线扣款");
                    mTvYuE.setText(String.format("¥%.2f", (double) (detailsListBean != null ? detailsListBean.totalPayAmount : payEntity.totalPayAmount * -1) / 100));
                }

                if (!isBatch) {
                    // Non-batch orders read detailsListBean here, so it must be non-null on this
                    // path. The discount row appears only for a positive amount.
                    if (detailsListBean.orderDiscountAmount > 0) {
                        mTvDiscountAmount.setText(String.format("￥%.2f", (double) detailsListBean.orderDiscountAmount / 100));
                    } else {
                        mClDiscountAmount.setVisibility(View.GONE);
                    }
                } else {
                    mClDiscountAmount.setVisibility(View.GONE);
                }

            }
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // The time comes from the recharge bean, else from payEntity for batch payments, else
            // from the order details, formatted as year-month-day hours:minutes.
            mTvPayTime.setText(simpleDateFormat.format(isRecharge ? mRechargeBean.getPayTime() : isBatch ? payEntity.payTime : detailsListBean.payTime));
            if (choosePayType == 1) {
                mTvPayType.setText("支付宝");
            } else if (choosePayType == 2) {
                mTvPayType.setText("微信");
            } else if (choosePayType == 10) {
                mTvPayType.setText("银联支付");
            } else if (choosePayType == 11) {
                mTvPayType.setText("翼支付");
            } else {
                mTvPayType.setText("账户支付");
            }
        } else {
            // On failure the whole detail block is hidden, and the screen shows a grey status, the
            // failure icon and a hint.
            mTvPayStatus.setText(isRecharge ? "余额账户充值失败" : "支付失败");
            mTvPayStatus.setTextColor(getContext().getResources().getColor(R.color.font_kui));
            mClPayDetails.setVisibility(View.GONE);
            if (detailsListBean != null || payResultBean != null) {
                // On failure the headline shows supplementAmount, preferring detailsListBean over
                // payResultBean. If both are null, the amount view is left untouched.
                mTvPayAmount.setText(String.format("￥%.2f", detailsListBean != null ? ((double) detailsListBean.supplementAmount) / 100 : payResultBean.supplementAmount / 100));
            }
            mIvPayResultImg.setImageResource(R.mipmap.pay_icon_failure);
            mTvPayHint.setVisibility(View.VISIBLE);
            // With no result object the hint falls back to the fixed transaction-closed text.
            mTvPayHint.setText(payResultBean != null ? payResultBean.errMsg : "交易关闭");
        }
    }

    @Override
    public void onClick(View v) {
        // Closes the result screen by removing this pager from box 0.
        Boxes.getInstance().getBox(0).remove(this);
    }
}
