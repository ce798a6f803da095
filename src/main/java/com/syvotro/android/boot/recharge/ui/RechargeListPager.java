/*
 * Shows a paged list of recharge records with pull-to-refresh and load-more. initView builds the
 * use case and the recycler view, then posts autoRefresh to the UI executor so that the first page
 * loads. curPage and isLoadAll hold the paging state. Refresh resets them, load-more requests
 * curPage, and the success callback appends rows and either advances curPage or marks the list
 * complete.
 */
package com.syvotro.android.boot.recharge.ui;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.mine.entity.UserInfoEntity;
import com.syvotro.android.boot.recharge.adapter.RechargeListAdapter;
import com.syvotro.android.boot.recharge.dto.RechargeListBean;
import com.syvotro.android.boot.recharge.gateway.HttpRechargeListRecordGateway;
import com.syvotro.android.boot.recharge.interactor.RechargeListOutputPort;
import com.syvotro.android.boot.recharge.interactor.RechargeListRecordsUseCase;
import com.syvotro.android.boot.utils.ToastUtil;
import com.syvotro.android.boot.widget.BackBaseView;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

public class RechargeListPager extends BackBaseView implements RechargeListOutputPort {

    private RecyclerView mRecyclerView;

    private SmartRefreshLayout mRefreshLayout;
    private RechargeListAdapter mAdapter;

    /**
     * Next page to request, counting from 1. It advances only on a success that reports more
     * pages.
     */
    private int curPage = 1;
    /**
     * Set when the server reports no next page. Load-more then sends no request until a refresh
     * clears it.
     */
    private boolean isLoadAll = false;

    private RechargeListRecordsUseCase mUseCase;
    private UserInfoEntity mUserInfoEntity;

    public RechargeListPager(UserInfoEntity userInfoEntity) {
        this.mUserInfoEntity = userInfoEntity;
    }

    @Override
    public int layout() {
        return R.layout.pager_recharge_list;
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        setTitleName("充值明细");
        showTitleRightTxt(false);

        initView(view);
    }

    private void initView(View view) {
        mUseCase = new RechargeListRecordsUseCase(new HttpRechargeListRecordGateway(HttpTools.getInstance(), mUserInfoEntity), this);

        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smart_layout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_recharge_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new RechargeListAdapter();
        mRecyclerView.setAdapter(mAdapter);

        // Paging is reset before requesting page 1, so the success callback clears the old rows.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            curPage = 1;
            isLoadAll = false;
            mUseCase.toRechargeList(String.valueOf(curPage));
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (isLoadAll) {
                mRefreshLayout.finishLoadMore();
                ToastUtil.showToast(getContext(), "没有更多数据了");
                return;
            }
            mUseCase.toRechargeList(String.valueOf(curPage));
        });
        // autoRefresh fires the refresh listener above, which requests page 1.
        ExecutorProvider.getInstance().uiExecutor().execute(() -> {
            mRefreshLayout.autoRefresh();
        });
    }

    /**
     * Intentionally empty: progress is shown by the refresh layout, which both result callbacks
     * close.
     */
    @Override
    public void startRequest() {

    }

    @Override
    public void getRechargeListSuccess(ZysHttpResponse<RechargeListBean> result) {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        // Page 1 replaces the rows and later pages append. Example: page 1 with hasNextPage true
        // moves curPage to 2. A load-more then fetches page 2, and if that page has no next page,
        // isLoadAll is set and curPage stays 2.
        if (curPage == 1) {
            mAdapter.datslist.clear();
        }
        if (null != result.data.getList()) {
            mAdapter.datslist.addAll(result.data.getList());
        }
        mAdapter.notifyDataSetChanged();
        if (!result.data.isHasNextPage()) {
            isLoadAll = true;
        } else {
            curPage += 1;
        }
    }

    @Override
    public void getRechargeListFailed(ZysHttpResponse<RechargeListBean> result) {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        // curPage is unchanged, so the next load-more requests the same page again.
        ToastUtil.showToast(getContext(), result.errorMessage);
    }
}
