/*
 * Refund application screen for one order: a list of form rows, the order's total as the refund
 * amount and a submit button. onCreate builds the loading dialog and a use case wired to an HTTP
 * gateway with this pager as its output port. onCreateView then builds the list, so onCreate must
 * run first for submit to work. The use case reports back through startRequest and the success or
 * failure callbacks. These show and remove the loading dialog, then open the refund detail page or
 * an error dialog.
 */
package com.syvotro.android.boot.reserve_order_pager.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.entity.ViewModel;
import com.syvotro.android.boot.loading.LoadingDialog;
import com.syvotro.android.boot.reserve_order_pager.entity.OrderDetailListResponse;
import com.syvotro.android.boot.reserve_order_pager.entity.RefundInfoEntity;
import com.syvotro.android.boot.reserve_order_pager.entity.RefundReasonEntity;
import com.syvotro.android.boot.reserve_order_pager.gateway.HttpRefundCreateGateway;
import com.syvotro.android.boot.reserve_order_pager.gateway.RefundCreateOutputPort;
import com.syvotro.android.boot.reserve_order_pager.gateway.RefundCreateUseCase;
import com.syvotro.android.boot.reserve_order_pager.ui.adapter.BigLineTxtViewModel;
import com.syvotro.android.boot.reserve_order_pager.ui.adapter.NormalCheckViewModel;
import com.syvotro.android.boot.reserve_order_pager.ui.adapter.RefundCreateAdapter;
import com.syvotro.android.boot.widget.BackBaseView;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 申请退款界面
 */
public class RefundCreatePager extends BackBaseView implements RefundCreateOutputPort {

    /**
     * Caller-supplied rows, appended after the three fixed rows.
     */
    private List<ViewModel> mList;
    private RecyclerView mRecyclerView;
    private RefundCreateAdapter mAdapter;
    private List<RefundReasonEntity> mReasonList = new ArrayList<>();
    private TextView mTv_amount;
    private Button mBtn_submit;
    private OrderDetailListResponse mResponse;
    private RefundCreateUseCase mUseCase;
    /**
     * Stays null until a reason is chosen; submit sends whatever it holds at that moment.
     */
    private String reasonStr;
    private LoadingDialog loading;


    public RefundCreatePager(List<ViewModel> list, OrderDetailListResponse response) {
        this.mList = list;
        this.mResponse = response;
    }

    private void initViews() {
        mRecyclerView = view.findViewById(R.id.rv_refund_create);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mAdapter = new RefundCreateAdapter(getContext());
        // dealData registers its own reason listener right after this one, and that listener also
        // enables the submit button.
        mAdapter.setOnChooseReasonListener(position -> {
            reasonStr = mReasonList.get(position).reason;
            BigLineTxtViewModel vm = new BigLineTxtViewModel("退款原因",mReasonList.get(position).reason,true,Color.rgb(51,51,51),false,true,true,mReasonList);
            // The reason row sits at index 0 because dealData adds it first. Replacing it redraws
            // the chosen text in dark grey instead of the light-grey placeholder.
            mAdapter.list.set(0,vm);
            mAdapter.notifyItemChanged(0);
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // This runs before mBtn_submit is looked up. Its listener reads the button only when a
        // reason is picked, which happens after initViews has finished.
        dealData();
        mTv_amount = view.findViewById(R.id.tv_refund_create_amount);
        // totalPayAmount is in cents; for example, 2599 shows as ¥25.99.
        mTv_amount.setText(String.format("¥%.2f", (double) mResponse.totalPayAmount / 100));

        mBtn_submit = view.findViewById(R.id.btn_refund_creat_submit);
        mBtn_submit.setOnClickListener(v -> {
            // The amount is sent as the raw cent string, for example "2599", and the shop id is
            // sent as text.
            mUseCase.toRefundCreate(mResponse.orderId,String.valueOf(mResponse.totalPayAmount),reasonStr,String.valueOf(mResponse.shopId),mResponse.shopName);
        });

    }

    /**
     * Fills the adapter in order: the reason row, two fixed info rows, then mList. It also
     * registers the listener that sets reasonStr from the three fixed reasons.
     */
    private void dealData() {
        RefundReasonEntity mReason1 = new RefundReasonEntity();
        mReason1.isSelected = false;
        mReason1.reason = "计划有变，不想要了";
        RefundReasonEntity mReason2 = new RefundReasonEntity();
        mReason2.isSelected = false;
        mReason2.reason = "退菜";
        RefundReasonEntity mReason3 = new RefundReasonEntity();
        mReason3.isSelected = false;
        mReason3.reason = "其它原因";

        mReasonList.add(mReason1);
        mReasonList.add(mReason2);
        mReasonList.add(mReason3);

        mAdapter.setOnChooseReasonListener(position -> {
            reasonStr = mReasonList.get(position).reason;
            BigLineTxtViewModel vm = new BigLineTxtViewModel("退款原因",mReasonList.get(position).reason,true,Color.rgb(51,51,51),false,true,true,mReasonList);
            mAdapter.list.set(0,vm);
            mAdapter.notifyItemChanged(0);
            mBtn_submit.setEnabled(true);
        });


        mAdapter.list.add(new BigLineTxtViewModel("退款原因","请选择",true,Color.rgb(153,153,153),false,true,true,mReasonList));
        mAdapter.list.add(new NormalCheckViewModel("退款至您的支付账户","",true,Color.rgb(153,153,153),false,false,false,true));
        mAdapter.list.add(new NormalCheckViewModel("极速退款","无需商家同意可直接全单退款",true,Color.rgb(153,153,153),false,false,false,true));
        mAdapter.list.addAll(mList);
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Created here so startRequest and both callbacks add and remove the same dialog instance.
        loading = new LoadingDialog();
        mUseCase = new RefundCreateUseCase(
                new HttpRefundCreateGateway(HttpTools.getInstance()),this);
    }

    @Override
    public void onCreateView(ViewGroup rootView, Context context) {
        super.onCreateView(rootView, context);
        setTitleName("申请退款");
        showBack(true);
        initViews();
    }

    @Override
    public int layout() {
        return R.layout.pager_refund_create;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Takes the loading dialog down if the pager is destroyed while a request is still
        // running.
        Boxes.getInstance().getBox(0).remove(loading);
    }

    @Override
    public void startRequest() {
        Boxes.getInstance().getBox(0).add(loading);
    }

    @Override
    public void refundRequestSuccess(RefundInfoEntity entity) {
        Boxes.getInstance().getBox(0).remove(loading);//remove 加载框
        // The detail page is added before this pager is removed with Result.OK.
        Boxes.getInstance().getBox(0).add(new RefundDetailPager(entity.refundId,mResponse,false));
        //remove this
        Boxes.getInstance().getBox(0).remove(this, Result.OK);

    }

    @Override
    public void refundRequestFailed(String msg) {
        Boxes.getInstance().getBox(0).remove(loading);//remove 加载框
        // The form stays open on failure, so the user can submit again.
        Boxes.getInstance().getBox(0).add(new RefundFailedDialog(msg));
    }
}
