/*
 * Shows the wait-pay, wait-pickup and completed order lists in one pager, each with its own
 * RecyclerView, adapter, next-page counter and load-all flag. Requests go out through
 * OrderListRecordsUseCase, and results come back through one success and one failure callback per
 * status. A success callback clears its list when page 1 is loaded, appends the rows, and advances
 * the page or marks the list as fully loaded. The radio group picks which list is visible, and
 * pull-to-refresh and load-more act on whichever list is visible. The wait-pay list also supports
 * multi-select, with batch cancel and combined payment for two or more checked orders.
 */
package com.syvotro.android.boot.reserve_order_pager.ui;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.AppContext;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.child.ui.ChildInfoStorage;
import com.syvotro.android.boot.loading.LoadingDialog;
import com.syvotro.android.boot.reserve_order_pager.dto.OrderListBean;
import com.syvotro.android.boot.reserve_order_pager.gateway.HttpOrderListRecordGateway;
import com.syvotro.android.boot.reserve_order_pager.gateway.OrderListOutputPort;
import com.syvotro.android.boot.reserve_order_pager.gateway.OrderListRecordsUseCase;
import com.syvotro.android.boot.reserve_order_pager.intercator.IOrderListNotifyDataSetChangedOutPort;
import com.syvotro.android.boot.reserve_order_pager.ui.adapter.DonemealsAdapter;
import com.syvotro.android.boot.reserve_order_pager.ui.adapter.OrderPagerAdapter;
import com.syvotro.android.boot.reserve_order_pager.ui.adapter.TakemealsAdapter;
import com.syvotro.android.boot.reserve_order_pager.ui.submit_order.PayOrderPager;
import com.syvotro.android.boot.utils.MoneyUtils;
import com.syvotro.android.boot.utils.ToastUtil;
import com.syvotro.android.boot.widget.RecycleViewDivider;
import com.melvenex.canteen.activity.singleton.Activities;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 订单管理
 */
public class OrderPager extends GuiPiece implements OrderListOutputPort, IOrderListNotifyDataSetChangedOutPort {

    /**
     * Badge views that show the totals reported for the wait-pay and wait-pickup lists.
     */
    private TextView tv_order_wait_pay_count,tv_order_wait_obtain_count;
    //记录点击待支付列表，点击取消订单 记录条目
    private int waitPayListPosition=0;

    //订单状态：待支付 待取餐 已完成
    private String status1 = "1";
    private String status2 = "2";
    private String status3 = "3";
    /**
     * Totals from the last successful wait-pay and wait-pickup responses; they only drive the
     * badges.
     */
    private int number1 = 0,number2=0;
    /**
     * The next page to request for each list. It is reset to 1 before any reload and incremented
     * only when the server reports another page, so load-more always asks for the page after the
     * last one received.
     */
    private int cuurPage1 = 1, cuurPage2 = 1, cuurPage3 = 1;
    //待支付列表中尚未返回的第1页请求数
    private int pendingFirstPage1 = 0;
    /**
     * Added to box 0 each time startRequest is called.
     */
    private LoadingDialog loading;
    private RecyclerView mRecyclerView1,mRecyclerView2,mRecyclerView3;
    private RadioGroup rg_order_options;
    private SmartRefreshLayout mRefreshLayout;

    private ConstraintLayout mClBatchBottom;

    /**
     * Set once a response reports no next page; after that, load-more only stops the indicator and
     * shows a toast.
     */
    private boolean isLoadAll1 = false;
    private boolean isLoadAll2 = false;
    private boolean isLoadAll3 = false;

    private View line1,line2,line3;

    private List<OrderListBean.ListBean> orderResult1 = new ArrayList<>();
    /**
     * Passed to the pickup and completed adapters at construction; the success callbacks fill each
     * adapter's datslist.
     */
    private List<OrderListBean.ListBean> orderResult2 = new ArrayList<>();
    private List<OrderListBean.ListBean> orderResult3 = new ArrayList<>();

    private OrderPagerAdapter mOrderAdapter1;
    private TakemealsAdapter mOrderAdapter2;
    private DonemealsAdapter mOrderAdapter3;

    private OrderListRecordsUseCase mOrderCase;

    /**
     * Clearing the ports first leaves this pager as the only output registered on the shared
     * orderListInputPort, and this happens before initViews sends the first requests.
     */
    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);
        AppContext.orderListInputPort.removeAllOutPort();
        AppContext.orderListInputPort.addOrderListOutPort(this);
       initViews(view);
    }

    @Override
    public void onShown() {
        super.onShown();
    }

    /**
     * RadioButton1 is checked before init attaches the group's listener, so selecting the default
     * tab does not fire a second wait-pay request. The use case must exist before init, because
     * init ends by sending requests through it.
     */
    private void initViews(View view){
        RadioButton defaultButton = view.findViewById(R.id.RadioButton1);
        defaultButton.setChecked(true);
        loading = new LoadingDialog();
        mOrderCase = new OrderListRecordsUseCase(
                new HttpOrderListRecordGateway(HttpTools.getInstance()),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(), this);
        init();
    }

    @Override
    public int layout() {
        return R.layout.pager_order;
    }

    @Override
    public void startRequest() {
        // Each request start adds the loading dialog to box 0.
        Boxes.getInstance().getBox(0).add(loading);
    }

    @Override
    public void getOrderListSuccess(ZysHttpResponse<OrderListBean> result) {
        // Ends both refresh and load-more, because the callback cannot tell which gesture caused
        // the request.
        endRefresh();
        // The list is cleared when page 1 is expected, or when a first-page request is still
        // counted as pending. For example, two quick refreshes set pending to 2. The first reply
        // clears the list, sets pending to 1 and sets the page to 2. The second reply still
        // clears, because pending is above 0, so page 1 is never appended twice.
        if (cuurPage1 == 1 || pendingFirstPage1 > 0){
            pendingFirstPage1 = Math.max(0, pendingFirstPage1 - 1);
            cuurPage1 = 1;
            mOrderAdapter1.datslist.clear();
            // Clearing removes every checked row, so the batch bar is hidden with them.
            mClBatchBottom.setVisibility(View.GONE);
        }
        if (result.data.getList()!=null){
            mOrderAdapter1.datslist.addAll(result.data.getList());
        }
        mOrderAdapter1.notifyDataSetChanged();
        if (result.data.isHasNextPage() == false){
            isLoadAll1 = true;
        } else {
            cuurPage1++;
        }
        number1 = result.data.getTotal();
        // Badge text is capped: a total of 150 shows "99+", 7 shows "7", and 0 hides the badge.
        if (number1>99){
            tv_order_wait_pay_count.setText("99+");
        } else {
            tv_order_wait_pay_count.setText(String.valueOf(number1));
        }
        tv_order_wait_pay_count.setVisibility(number1>0?View.VISIBLE:View.GONE);
    }

    @Override
    public void getOrderListSuccess2(ZysHttpResponse<OrderListBean> result) {
        endRefresh();
        // Unlike the wait-pay callback, there is no pending counter here, so the list is cleared
        // only while cuurPage2 is still 1. A reset followed by an earlier page reply would append
        // to the old rows.
        if (cuurPage2 == 1){
            mOrderAdapter2.datslist.clear();
        }
        if (result.data.getList()!=null) {
            mOrderAdapter2.datslist.addAll(result.data.getList());
        }
        mOrderAdapter2.notifyDataSetChanged();
        if (result.data.isHasNextPage() == false){
            isLoadAll2 = true;
        } else {
            cuurPage2++;
        }
        number2 = result.data.getTotal();
        if (number2>99){
            tv_order_wait_obtain_count.setText("99+");
        } else {
            tv_order_wait_obtain_count.setText(String.valueOf(number2));
        }
        tv_order_wait_obtain_count.setVisibility(number2>0?View.VISIBLE:View.GONE);
    }

    @Override
    public void getOrderListSuccess3(ZysHttpResponse<OrderListBean> result) {
        endRefresh();
        if (cuurPage3 == 1){
            mOrderAdapter3.datslist.clear();
        }
        if (result.data.getList()!=null) {
            mOrderAdapter3.datslist.addAll(result.data.getList());
        }
        mOrderAdapter3.notifyDataSetChanged();
        if (result.data.isHasNextPage() == false){
            isLoadAll3 = true;
        } else {
            cuurPage3++;
        }
    }

    /**
     * Each tab shows its own list and underline, resets its page and load-all flag, and asks for
     * page 1. The wait-pay tab also raises the pending count, so its reply clears the list even if
     * a load-more reply has already advanced cuurPage1. The other two tabs hide the batch bar at
     * once, while the wait-pay tab leaves hiding it to its reply.
     */
    RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId){
                case R.id.RadioButton1:
                    //待支付
                    mRecyclerView1.setVisibility(View.VISIBLE);
                    mRecyclerView2.setVisibility(View.GONE);
                    mRecyclerView3.setVisibility(View.GONE);
                    line1.setVisibility(View.VISIBLE);
                    line2.setVisibility(View.GONE);
                    line3.setVisibility(View.GONE);
                    cuurPage1 = 1;
                    isLoadAll1 = false;
                    pendingFirstPage1++;
                    mOrderCase.toOrderList("1",status1);
                    break;
                case R.id.RadioButton2:
                    //待取餐
                    mRecyclerView1.setVisibility(View.GONE);
                    mRecyclerView2.setVisibility(View.VISIBLE);
                    mRecyclerView3.setVisibility(View.GONE);
                    line1.setVisibility(View.GONE);
                    line2.setVisibility(View.VISIBLE);
                    line3.setVisibility(View.GONE);
                    cuurPage2 = 1;
                    isLoadAll2 = false;
                    mOrderCase.toOrderList("1",status2);
                    mClBatchBottom.setVisibility(View.GONE);
                    break;
                case R.id.RadioButton3:
                    //已完成
                    mRecyclerView1.setVisibility(View.GONE);
                    mRecyclerView2.setVisibility(View.GONE);
                    mRecyclerView3.setVisibility(View.VISIBLE);
                    line1.setVisibility(View.GONE);
                    line2.setVisibility(View.GONE);
                    line3.setVisibility(View.VISIBLE);
                    cuurPage3 = 1;
                    isLoadAll3 = false;
                    mOrderCase.toOrderList("1",status3);
                    mClBatchBottom.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * Placeholder handlers installed first in init and then replaced by the listeners set later in
     * init; this one only finishes the refresh.
     */
    private OnRefreshListener onRefreshListener =  (RefreshLayout refreshLayout) -> refreshLayout.finishRefresh();

    private OnLoadMoreListener onLoadMoreListener = (RefreshLayout refreshLayout) -> {
    };

    /**
     * Opens a single-order payment for the tapped wait-pay row. The total is converted with
     * fenToYuan, and false marks the payment as not combined.
     */
    private OrderPagerAdapter.OnOrderClickPayListener onPayClick = new OrderPagerAdapter.OnOrderClickPayListener() {
        @Override
        public void onClickPay(int position) {
            waitPayListPosition = position;
            OrderListBean.ListBean entity =  mOrderAdapter1.datslist.get(waitPayListPosition);
            long times = entity.getShutdownTime();
            String shopName = entity.getShopName();
            String orderAmount = MoneyUtils.fenToYuan(String.valueOf(entity.getTotalPayAmount()));
            String orderIds = entity.getOrderId();
            String shopIds = String.valueOf(entity.getShopId());
            PayOrderPager pager;
            Boxes.getInstance().getBox(0).add(pager = new PayOrderPager(times,shopName,orderAmount,orderIds,shopIds,false));
        }
    };

    /**
     * Opens the cancel dialog for one order id, with false meaning not a batch.
     */
    private OrderPagerAdapter.OnOrderClickCancleListener onCancleClick = new OrderPagerAdapter.OnOrderClickCancleListener() {
        @Override
        public void onClickCancle(int position) {
            waitPayListPosition = position;
            OrderListBean.ListBean entity =  mOrderAdapter1.datslist.get(waitPayListPosition);
            String orderIds = entity.getOrderId();
            Boxes.getInstance().getBox(0).add(new OrderCancelDialog(orderIds,false));
        }
    };

    /**
     * The tapped position is ignored: checked rows are counted across the whole wait-pay list. The
     * batch bar appears only with two or more checks, so one checked row keeps it hidden.
     */
    private OrderPagerAdapter.OnOrderClickCheckListener onCheckClick = new OrderPagerAdapter.OnOrderClickCheckListener() {
        @Override
        public void onClickCheck(int position) {
            int checked = 0;
            for (OrderListBean.ListBean entity : mOrderAdapter1.datslist){
                if (entity.isChecked){
                    checked++;
                }
            }
            mClBatchBottom.setVisibility(checked>1?View.VISIBLE:View.GONE);
        }
    };

    /**
     * Binds views and adapters, installs the refresh and load-more handlers, loads page 1 of all
     * three lists, and wires the batch buttons.
     */
    private void init() {
        tv_order_wait_pay_count = (TextView) findViewById(R.id.tv_order_wait_pay_count);
        tv_order_wait_obtain_count = (TextView) findViewById(R.id.tv_order_wait_obtain_count);
        rg_order_options = (RadioGroup) findViewById(R.id.rg_order_options);
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smart_layout);
        mRefreshLayout.setOnRefreshListener(onRefreshListener);
        mRefreshLayout.setOnLoadMoreListener(onLoadMoreListener);
        rg_order_options.setOnCheckedChangeListener(checkedChangeListener);
        line1 = view.findViewById(R.id.v_line1);
        line2 = view.findViewById(R.id.v_line2);
        line3 = view.findViewById(R.id.v_line3);

        mRecyclerView1 = (RecyclerView) view.findViewById(R.id.recycler_view1);
        mRecyclerView2 = (RecyclerView) view.findViewById(R.id.recycler_view2);
        mRecyclerView3 = (RecyclerView) view.findViewById(R.id.recycler_view3);
        // Each adapter receives the current child's supplierId as a string, read from
        // ChildInfoStorage.
        mOrderAdapter1 = new OrderPagerAdapter(getContext(), ChildInfoStorage.getInstance(Activities.getInstance().getContext()).getChildInfo().supplierId+"");
        mOrderAdapter1.setOnOrderClickPayListener(onPayClick);
        mOrderAdapter1.setCancleClickListener(onCancleClick);
        mOrderAdapter1.setCheckClickListener(onCheckClick);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView1.setLayoutManager(linearLayoutManager);
        mRecyclerView1.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL));
        mRecyclerView1.setAdapter(mOrderAdapter1);
        mRecyclerView1.setItemAnimator(new DefaultItemAnimator());

        mOrderAdapter2 = new TakemealsAdapter(getContext(),orderResult2, ChildInfoStorage.getInstance(Activities.getInstance().getContext()).getChildInfo().supplierId+"");
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getContext());
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView2.setLayoutManager(linearLayoutManager2);
        mRecyclerView2.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL));
        mRecyclerView2.setAdapter(mOrderAdapter2);
        mRecyclerView2.setItemAnimator(new DefaultItemAnimator());
        // After an appeal returns Result.OK, the list is redrawn from its current rows; nothing is
        // fetched again.
        mOrderAdapter2.setAppealClickListener(data -> {
            Boxes.getInstance().getBox(0).add(new OrderAppealPager(data), (result, piece) -> {
                if (result == Result.OK){
                    mOrderAdapter2.notifyDataSetChanged();
                }
            });
        });

        mOrderAdapter3 = new DonemealsAdapter(getContext(),orderResult3, ChildInfoStorage.getInstance(Activities.getInstance().getContext()).getChildInfo().supplierId+"");
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(getContext());
        linearLayoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView3.setLayoutManager(linearLayoutManager3);
        mRecyclerView3.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL));
        mRecyclerView3.setAdapter(mOrderAdapter3);
        mRecyclerView3.setItemAnimator(new DefaultItemAnimator());
        mOrderAdapter3.setAppealClickListener(data -> {
            Boxes.getInstance().getBox(0).add(new OrderAppealPager(data), (result, piece) -> {
                if (result == Result.OK){
                    mOrderAdapter3.notifyDataSetChanged();
                }
            });
        });

        mRefreshLayout.autoRefresh();
        // Pull-to-refresh reloads only the first visible list, checked in the order wait-pay,
        // pickup, completed.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            if (mRecyclerView1.getVisibility() == View.VISIBLE){
                cuurPage1 = 1;
                isLoadAll1 = false;
                pendingFirstPage1++;
                mOrderCase.toOrderList(String.valueOf(cuurPage1),status1);
            } else if (mRecyclerView2.getVisibility() == View.VISIBLE){
                cuurPage2 = 1;
                isLoadAll2 = false;
                mOrderCase.toOrderList(String.valueOf(cuurPage2),status2);
            } else if (mRecyclerView3.getVisibility() == View.VISIBLE){
                cuurPage3 = 1;
                isLoadAll3 = false;
                mOrderCase.toOrderList(String.valueOf(cuurPage3),status3);
            }
        });
        // Load-more requests the stored next page. For example, a first reply with hasNextPage set
        // leaves cuurPage1 at 2, so this call asks for "2".
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (mRecyclerView1.getVisibility() == View.VISIBLE){
                if (isLoadAll1){
                    mRefreshLayout.finishLoadMore();
                    ToastUtil.showToast(Activities.getInstance().getContext(),"没有更多数据了");
                } else {
                    mOrderCase.toOrderList(String.valueOf(cuurPage1),status1);
                }
            } else if (mRecyclerView2.getVisibility() == View.VISIBLE){
                if (isLoadAll2){
                    mRefreshLayout.finishLoadMore();
                    ToastUtil.showToast(Activities.getInstance().getContext(),"没有更多数据了");
                } else {
                    mOrderCase.toOrderList(String.valueOf(cuurPage2),status2);
                }
            } else if (mRecyclerView3.getVisibility() == View.VISIBLE){
                if (isLoadAll3){
                    mRefreshLayout.finishLoadMore();
                    ToastUtil.showToast(Activities.getInstance().getContext(),"没有更多数据了");
                } else {
                    mOrderCase.toOrderList(String.valueOf(cuurPage3),status3);
                }
            }
        });
        // All three lists are requested up front so both badges fill before their tabs are opened.
        // The pending increment makes the wait-pay reply clear its list.
        pendingFirstPage1++;
        mOrderCase.toOrderList("1",status1);
        mOrderCase.toOrderList("1",status2);
        mOrderCase.toOrderList("1",status3);

        mClBatchBottom = view.findViewById(R.id.cl_batch_bottom);

        // Joins the checked order ids with commas and then drops the trailing comma, so ids A and
        // B become "A,B". The dialog gets true to mark a batch.
        view.findViewById(R.id.btn_order_details_cancel).setOnClickListener(v ->{
            StringBuilder stringBuilder = new StringBuilder();
            for (OrderListBean.ListBean entity : mOrderAdapter1.datslist){
                if (entity.isChecked){
                    stringBuilder.append(entity.getOrderId()+",");
                }
            }
            //去掉最后一个逗号
            stringBuilder.deleteCharAt(stringBuilder.toString().length()-1);
            Boxes.getInstance().getBox(0).add(new OrderCancelDialog(stringBuilder.toString(),true));
        });

        // Sums the checked amounts and converts the sum to yuan. The earliest shutdown time wins:
        // the first checked row sets times, and a smaller later value replaces it, so 500 then 300
        // gives 300. Shop name and id come from the last checked row.
        view.findViewById(R.id.btn_order_details_pay).setOnClickListener(v ->{
            String shopName = "";
            String shopIds = "";
            long times = 0;
            int orderAmount = 0;
            Set<String> shopSet = new HashSet<>();
            StringBuilder stringBuilder = new StringBuilder();
            for (OrderListBean.ListBean entity : mOrderAdapter1.datslist){
                if (entity.isChecked){
                    shopSet.add(entity.getShopId()+"");
                    shopIds = entity.getShopId()+"";
                    orderAmount += entity.getTotalPayAmount();
                    shopName = entity.getShopName();
                    stringBuilder.append(entity.getOrderId()+",");
                    if (times == 0){
                        times = entity.getShutdownTime();
                    } else {
                        if (times>entity.getShutdownTime()){
                            times = entity.getShutdownTime();
                        }
                    }
                }
            }
            // Combined payment is refused with a toast when the checked rows span more than one
            // shop id.
            if (shopSet.size()>1){
                ToastUtil.showToast(Activities.getInstance().getContext(),"合并支付只支持同一门店");
                return;
            }
            PayOrderPager pager;
            Boxes.getInstance().getBox(0).add(pager = new PayOrderPager(times,shopName,MoneyUtils.fenToYuan(String.valueOf(orderAmount)),stringBuilder.deleteCharAt(stringBuilder.toString().length()-1).toString(),shopIds,true));
        });

    }

    /**
     * Called by every success and failure callback, so whichever indicator is running gets
     * stopped.
     */
    private void endRefresh(){
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }


    @Override
    public void getOrderListFailed(ZysHttpResponse<OrderListBean> result) {
        // Decrements the pending count whenever it is above zero, whatever page failed, so a
        // failed first-page request no longer counts as outstanding.
        if (pendingFirstPage1 > 0) pendingFirstPage1--;
        endRefresh();
        ToastUtil.showToast(Activities.getInstance().getContext(),result.errorMessage);
    }

    @Override
    public void getOrderListFailed2(ZysHttpResponse<OrderListBean> result) {
        endRefresh();
        ToastUtil.showToast(Activities.getInstance().getContext(),result.errorMessage);
    }

    @Override
    public void getOrderListFailed3(ZysHttpResponse<OrderListBean> result) {
        endRefresh();
        ToastUtil.showToast(Activities.getInstance().getContext(),result.errorMessage);
    }

    @Override
    public void notifyWaitPayList() {
        cuurPage1 = 1;
        isLoadAll1 = false;
        pendingFirstPage1++;
        mOrderCase.toOrderList("1",status1);
        mClBatchBottom.setVisibility(View.GONE);
    }

    @Override
    public void notifySuccessList() {
        cuurPage3 = 1;
        isLoadAll3 = false;
        mOrderCase.toOrderList("1",status3);
    }

    @Override
    public void notifyTakemealsList() {
        cuurPage2 = 1;
        isLoadAll2 = false;
        mOrderCase.toOrderList("1",status2);
    }

    @Override
    public void notifyAllList() {
        notifyWaitPayList();
        notifySuccessList();
        notifyTakemealsList();
    }



    @Override
    public void onDestroy() {
        //解绑orderListInputPort
        AppContext.orderListInputPort.removeAllOutPort();
        super.onDestroy();
    }
}
