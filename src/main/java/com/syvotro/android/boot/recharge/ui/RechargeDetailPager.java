/*
 * Shows the detail of one recharge record. The constructor takes a row from the list. onCreateView
 * builds the use case, binds the views, sends a detail request and draws that row at once. The
 * page is also the use case's output port: startRequest shows a loading dialog. On success,
 * non-empty orderSource and thirdTradeNo values are copied into the same row object before
 * redrawing. On failure, the dialog is removed and the error is toasted.
 */
package com.syvotro.android.boot.recharge.ui;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.loading.LoadingDialog;
import com.syvotro.android.boot.recharge.dto.RechargeListBean;
import com.syvotro.android.boot.recharge.gateway.HttpRechargeDetailRecordGateway;
import com.syvotro.android.boot.recharge.interactor.RechargeDetailOutputPort;
import com.syvotro.android.boot.recharge.interactor.RechargeDetailRecordsUseCase;
import com.syvotro.android.boot.utils.ToastUtil;
import com.syvotro.android.boot.widget.BackBaseView;
import com.melvenex.http.all.singleton.HttpTools;

import java.text.SimpleDateFormat;

public class RechargeDetailPager extends BackBaseView implements RechargeDetailOutputPort {

    private TextView mTv_amount;
    /**
     * Trade-number row. It is only ever made visible, never hidden again, and only for fund
     * sources other than 4.
     */
    private ConstraintLayout mCl_tradeNo;
    private TextView mTv_tradeNo;
    private TextView mTv_payType;
    private TextView mTv_payTime;
    private TextView mTv_balance_amount;
    private ConstraintLayout mCl_orderSource;
    private TextView mTv_orderSource;

    private RechargeDetailRecordsUseCase mUseCase;
    /**
     * Created on the first startRequest and reused for later requests.
     */
    private LoadingDialog loadingDialog;
    /**
     * Row passed in from the list. Rendering reads it, and the success callback writes fetched
     * fields into this same object.
     */
    private RechargeListBean.RechargeBean listBean;

    @Override
    public int layout() {
        return R.layout.pager_recharge_detail;
    }

    public RechargeDetailPager(RechargeListBean.RechargeBean listBean) {
        this.listBean = listBean;
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        setTitleName("充值详情");
        showTitleRightTxt(false);

        // The use case must exist before initView, because initView sends the detail request
        // through it. This pager receives the results.
        mUseCase = new RechargeDetailRecordsUseCase(new HttpRechargeDetailRecordGateway(HttpTools.getInstance()), this);

        initView(view);

        refeshData();
    }

    /**
     * Writes every listBean field into the views and runs again after a successful detail
     * response. Visibility is only set to VISIBLE, so a row shown once stays shown.
     */
    private void refeshData() {
        // Amounts are divided by 100.0 and shown with two decimals, e.g. a total of 1250 displays
        // as +12.50.
        mTv_amount.setText(String.format("+%.2f", listBean.getTotalAmount() / 100.0));
        // Fund source 4, which fundType labels as cash, gets no trade-number row here. An empty
        // trade number shows as --.
        if (listBean.getFundSource() != 4) {
            mCl_tradeNo.setVisibility(View.VISIBLE);
            mTv_tradeNo.setText(TextUtils.isEmpty(listBean.thirdTradeNo) ? "--" : listBean.thirdTradeNo);
        }
        mTv_payType.setText(fundType());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String timeTxt = sdf.format(listBean.getCreateTime());
        mTv_payTime.setText(timeTxt);
        mTv_balance_amount.setText(String.format("¥%.2f", listBean.getCashAfterBalance() / 100.0));

        // The code is only mapped when present, because orderType parses this string.
        if (!TextUtils.isEmpty(listBean.orderSource)) {
            mCl_orderSource.setVisibility(View.VISIBLE);
            mTv_orderSource.setText(orderType());
        }
    }

    /**
     * The result callbacks redraw into these views, so the lookups come before the request at the
     * end.
     */
    private void initView(View view) {
        mTv_amount = (TextView) view.findViewById(R.id.tv_recharge_detail_amount);
        mCl_tradeNo = (ConstraintLayout) view.findViewById(R.id.cl_recharge_detail_2);
        mTv_tradeNo = (TextView) view.findViewById(R.id.tv_recharge_detail_tradeNo);
        mTv_payType = (TextView) view.findViewById(R.id.tv_recharge_detail_payType);
        mTv_payTime = (TextView) view.findViewById(R.id.tv_recharge_detail_payTime);
        mTv_balance_amount = (TextView) view.findViewById(R.id.tv_recharge_detail_balance_amount);
        mCl_orderSource = (ConstraintLayout) view.findViewById(R.id.cl_recharge_detail_6);
        mTv_orderSource = (TextView) view.findViewById(R.id.tv_recharge_detail_orderSource);

        mUseCase.toRechargeDetail(listBean.getOrderId(), listBean.getRecordId());
    }

    /**
     * Maps the numeric fund source to a payment label. Any code other than 1, 2, 4 or 10 yields
     * the unknown label.
     */
    private String fundType() {
        String payType;
        switch (listBean.getFundSource()) {
            case 1:
                payType = "支付宝";
                break;
            case 2:
                payType = "微信";
                break;
            case 4:
                payType = "现金";
                break;
            case 10:
                payType = "银联";
                break;
            default:
                payType = "未知";
                break;
        }
        return payType;
    }

    /**
     * orderSource must hold a decimal integer, since Integer.parseInt throws NumberFormatException
     * otherwise. A parsed code with no case, such as 70, falls to the unknown-source label. Codes
     * 51 and 60 share one label.
     */
    private String orderType() {
        String orderSource;
        switch (Integer.parseInt(listBean.orderSource)) {
            case 11:
                orderSource = "就餐终端";
                break;
            case 12:
                orderSource = "称重机终端";
                break;
            case 13:
                orderSource = "离线码";
                break;
            case 14:
                orderSource = "管理后台";
                break;
            case 15:
                orderSource = "批量补单";
                break;
            case 21:
                orderSource = "支付宝生活号";
                break;
            case 22:
                orderSource = "支付宝小程序";
                break;
            case 31:
                orderSource = "微信公众号";
                break;
            case 32:
                orderSource = "微信小程序";
                break;
            case 33:
                orderSource = "微信企业号";
                break;
            case 41:
                orderSource = "本地刷脸";
                break;
            case 42:
                orderSource = "在线刷脸";
                break;
            case 43:
                orderSource = "自选餐本地刷脸";
                break;
            case 44:
                orderSource = "自选餐在线刷脸";
                break;
            case 50:
                orderSource = "预订APP";
                break;
            case 51:
                orderSource = "预订终端";
                break;
            case 52:
                orderSource = "预订手持";
                break;
            case 53:
                orderSource = "松鼠校园";
                break;
            case 54:
                orderSource = "预订PC";
                break;
            case 55:
                orderSource = "预订H5";
                break;
            case 60:
                orderSource = "预订终端";
                break;
            case 62:
                orderSource = "自助餐本地刷脸";
                break;
            case 63:
                orderSource = "自助餐在线刷脸";
                break;
            case 64:
                orderSource = "预订终端本地刷脸";
                break;
            case 65:
                orderSource = "预订终端在线刷脸";
                break;
            case 66:
                orderSource = "充值发卡机";
                break;
            case 68:
                orderSource = "充值双屏";
                break;
            case 71:
                orderSource = "自选餐终端";
                break;
            case 80:
                orderSource = "外部充值";
                break;
            case 91:
                orderSource = "钉钉H5";
                break;
            default:
                orderSource = "未知来源";
                break;
        }
        return orderSource;
    }

    @Override
    public void startRequest() {
        // Each request adds the same dialog to box 0 of Boxes, and both result callbacks remove
        // it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        }
        Boxes.getInstance().getBox(0).add(loadingDialog);
    }

    @Override
    public void getRechargeDetailSuccess(RechargeListBean.RechargeBean result) {
        // The dialog is null only if no startRequest came before this result.
        if (loadingDialog != null) {
            Boxes.getInstance().getBox(0).remove(loadingDialog);
        }
        // Only non-empty fetched values overwrite the row, so a field missing from the response
        // keeps the list's value. A null result leaves the screen as drawn.
        if (null != result) {
            if (!TextUtils.isEmpty(result.orderSource)) {
                listBean.orderSource = result.orderSource;
            }
            if (!TextUtils.isEmpty(result.thirdTradeNo)) {
                listBean.thirdTradeNo = result.thirdTradeNo;
            }
            refeshData();
        }
    }

    @Override
    public void getRechargeDetailFailed(String errMsg) {
        if (loadingDialog != null) {
            Boxes.getInstance().getBox(0).remove(loadingDialog);
        }
        ToastUtil.showToast(getContext(), errMsg);
    }
}
