/*
 * Screen that lists a child's canteen or supermarket orders with pull-to-refresh and load-more.
 * onCreate builds the chain: the OrderListUseCase reports to a ConsumeOrderListPresenter, which
 * calls back into this piece through IConsumeListView. Refresh rewinds the use case's page and
 * fetches again, load-more fetches the next page, and both send the supplier and user ids from the
 * stored child info. Tapping a row opens an OrderDetailPiece for that order.
 */
package com.syvotro.android.boot.consume.ui;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.child.entity.ChildInfo;
import com.syvotro.android.boot.child.ui.ChildInfoStorage;
import com.syvotro.android.boot.consume.entity.OrderListInfoEntity;
import com.syvotro.android.boot.consume.gateway.HttpOrderListGateway;
import com.syvotro.android.boot.consume.interactor.OrderListUseCase;
import com.syvotro.android.boot.entity.CunsumeType;
import com.syvotro.android.boot.entity.ViewModel;
import com.syvotro.android.boot.utils.ToastUtil;
import com.syvotro.android.boot.widget.BackBaseView;
import com.syvotro.android.boot.widget.SpaceItemDecoration;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.List;

public class ConsumeListPiece extends BackBaseView implements IConsumeListView {


    private ConsumeListAdapter adapter;
    private String titleName;
    private OrderListUseCase mUseCase;
    private ConsumeOrderListPresenter mOrderListPresenter;
    private SmartRefreshLayout mRefreshLayout;
    private CunsumeType cunsumeType;
    /**
     * Read once in onCreate; its supplier ids are sent with every list request.
     */
    private ChildInfo mChildInfo;

    public ConsumeListPiece(CunsumeType cunsumeType) {
        this.cunsumeType = cunsumeType;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Any other consumption type leaves titleName null.
        if (cunsumeType == CunsumeType.CANTEEN) {
            titleName = "食堂消费";
        } else if (cunsumeType == CunsumeType.SUPERMARKET) {
            titleName = "超市消费";
        }
        mChildInfo = ChildInfoStorage.getInstance(getContext()).getChildInfo();
        mOrderListPresenter = new ConsumeOrderListPresenter(this);
        // The consumption type is handed to the gateway as well as deciding the title.
        mUseCase = new OrderListUseCase(new HttpOrderListGateway(HttpTools.getInstance(), cunsumeType), mOrderListPresenter);
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        setTitleName(titleName);
        showBack(true);
        initRecyclerView();
    }

    private void initRecyclerView() {
        mRefreshLayout = view.findViewById(R.id.consume_list_refresh);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Rewinding first lets a refresh fetch the first page again even after the last page
            // was reached.
            mUseCase.resetPage();
            mUseCase.getOrderList(String.valueOf(mChildInfo.supplierId), mChildInfo.supplierUserId);
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> mUseCase.getOrderList(String.valueOf(mChildInfo.supplierId), mChildInfo.supplierUserId));

        adapter = new ConsumeListAdapter();
        adapter.setOnChlidClickListener(holder -> {
            // The presenter's entities and the adapter's list grow together in the same order, so
            // one layout position picks the matching entity and row.
            OrderListInfoEntity orderListInfoEntity = mOrderListPresenter.getEntities().get(holder.getLayoutPosition());
            ConsumeListViewModel viewModel = (ConsumeListViewModel) adapter.list.get(holder.getLayoutPosition());
            getBox().add(new OrderDetailPiece(cunsumeType, orderListInfoEntity, viewModel));
        });
        RecyclerView recyclerView = view.findViewById(R.id.consume_list_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new SpaceItemDecoration(15));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // Posted to the UI executor so the first load is triggered from a later UI task;
        // autoRefresh fires the refresh listener set above.
        ExecutorProvider.getInstance().uiExecutor().execute(() -> {
            mRefreshLayout.autoRefresh();
        });
    }

    @Override
    public int layout() {
        return R.layout.consume_list_piece;
    }

    @Override
    public void startRequest() {
    }

    @Override
    public void endRequest() {
        // Both indicators are finished because the same callback ends refresh and load-more
        // requests alike.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void showList(List<ViewModel> models) {
        // Replaces the rows on a first-page load; addList below appends for later pages.
        adapter.list.clear();
        adapter.list.addAll(models);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void addList(List<ViewModel> models) {
        adapter.list.addAll(models);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getCounsumeListFailed(String errMsg) {
        ToastUtil.showToast(getContext(), errMsg);
    }

    @Override
    public void isLastPage() {
        ToastUtil.showToast(getContext(), "没有更多数据了");
    }
}
