/*
 * Shows the details of one refund. The constructor stores the refund id, the order response and
 * the flag; onCreate builds a RefundDetailUseCase over an HTTP gateway with this pager as its
 * output port; onCreateView binds the views and then asks the use case for the refund.
 * startRequest, getRefundDetailSuccess and getRefundDetailFailed are the output-port callbacks:
 * the first adds the loading dialog to box 0, and the other two remove it and then either fill the
 * views or show a toast. onCreate must run before onCreateView, because mUseCase is first assigned
 * there.
 */
package com.syvotro.android.boot.reserve_order_pager.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.loading.LoadingDialog;
import com.syvotro.android.boot.reserve_order_pager.entity.OrderDetailListResponse;
import com.syvotro.android.boot.reserve_order_pager.entity.RefundInfoEntity;
import com.syvotro.android.boot.reserve_order_pager.gateway.HttpRefundDetailGateway;
import com.syvotro.android.boot.reserve_order_pager.gateway.RefundDetailOutputPort;
import com.syvotro.android.boot.reserve_order_pager.gateway.RefundDetailUseCase;
import com.syvotro.android.boot.utils.ToastUtil;
import com.syvotro.android.boot.widget.BackBaseView;
import com.melvenex.canteen.activity.singleton.Activities;
import com.melvenex.http.all.singleton.HttpTools;

import java.text.SimpleDateFormat;

public class RefundDetailPager extends BackBaseView implements RefundDetailOutputPort {

    private RefundDetailUseCase mUseCase;
    private String mRefundId;  //退款ID

    private TextView mTv_top_time;
    private TextView mTv_amount; //退款金额
    private TextView mTv_acount; //退款账户
    private TextView mTv_type; //退款方式
    private TextView mTv_reason; //退款原因
    private TextView mTv_time; //退款时间

    private boolean mIsDoneDetail;  //为false时返回会重新打开订单详情页

    private OrderDetailListResponse mResponse;
    private LoadingDialog loading;

    public RefundDetailPager(String refundId, OrderDetailListResponse response, boolean isDoneDetail){
        this.mRefundId = refundId;
        this.mResponse=response;
        this.mIsDoneDetail =isDoneDetail;

    }

    private void initViews() {
        mTv_top_time= (TextView) view.findViewById(R.id.tv_top_time);
        mTv_amount= (TextView) view.findViewById(R.id.tv_refund_detail_amount);
        mTv_acount= (TextView) view.findViewById(R.id.tv_refund_detail_acount);
        mTv_type= (TextView) view.findViewById(R.id.tv_refund_detail_type);
        mTv_reason= (TextView) view.findViewById(R.id.tv_refund_detail_reason);
        mTv_time= (TextView) view.findViewById(R.id.tv_refund_detail_time);

    }

    /**
     * When mIsDoneDetail is false, an OrderDetailsPager for mResponse.orderId is added to box 0
     * before the base back runs. mResponse must be non-null in that case.
     */
    @Override
    public boolean back() {
        if (mIsDoneDetail==false){
            OrderDetailsPager orderDetailsPager = new OrderDetailsPager(mResponse.orderId,50);
            Boxes.getInstance().getBox(0).add(orderDetailsPager);
        }
        return super.back();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // One dialog instance serves every request. startRequest adds it, and success, failure and
        // onDestroy each remove it.
        loading=new LoadingDialog();
        mUseCase = new RefundDetailUseCase(new HttpRefundDetailGateway(HttpTools.getInstance()),this);

    }

    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);
        setTitleName("退款详情");
        showBack(true);
        initViews();
        // The request is issued only after initViews, so the TextView fields are set before
        // loadData writes to them.
        mUseCase.toRefundDetail(mRefundId);
    }

    @Override
    public int layout() {
        return R.layout.pager_refund_detail;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the loading dialog here as well, so a dialog still shown for a pending request
        // does not outlive this page.
        Boxes.getInstance().getBox(0).remove(loading);
    }

    private void loadData(RefundInfoEntity refundInfoEntity){
        // createTime is formatted as "yyyy-MM-dd HH:mm", and the same string goes to both the top
        // and the detail time fields.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String dateString = format.format(refundInfoEntity.createTime);
        mTv_top_time.setText(dateString);
        mTv_time.setText(dateString);
        // refundAmount is in cents, so 1250 becomes "+12.50".
        mTv_amount.setText(String.format("+%.2f", refundInfoEntity.refundAmount / (double) 100));

        mTv_acount.setText(acountType(refundInfoEntity.orderPayType));

        String type;
        // Only refundType 1 is shown as a partial refund. Any other value, including 0, is shown
        // as a full refund.
        if (refundInfoEntity.refundType == 1 ){
            type = "部分退款";
        }else {
            type = "全额退款";
        }

        mTv_type.setText(type);
        mTv_reason.setText(refundInfoEntity.refundReasion);
    }

    /**
     * 支付类型编码（1:支付宝，2:微信，3:账户，10:银联，11:翼支付）
     */
    private String acountType(int type){
        // This is the default label for any code the switch does not list, for example 4.
        String typeStr = "未知";
        switch (type){
            case 1: //支付宝
                typeStr = "支付宝账户";
                break;
            case 2:
                typeStr = "微信账户";
                break;
            case 3:
                typeStr = "账户";
                break;
            case 10:
                typeStr = "银联";
                break;
            case 11:
                typeStr = "翼支付";
                break;

        }

        return typeStr;
    }

    @Override
    public void startRequest() {
        Boxes.getInstance().getBox(0).add(loading);
    }

    @Override
    public void getRefundDetailSuccess(RefundInfoEntity refundInfoEntity) {
        Boxes.getInstance().getBox(0).remove(loading);
        loadData(refundInfoEntity);
    }

    @Override
    public void getRefundDetailFailed(String errMsg) {
        Boxes.getInstance().getBox(0).remove(loading);
        // Shows the error text from the failure callback as a toast, using the context held by the
        // Activities singleton.
        ToastUtil.showToast(Activities.getInstance().getContext(),errMsg);
    }
}
