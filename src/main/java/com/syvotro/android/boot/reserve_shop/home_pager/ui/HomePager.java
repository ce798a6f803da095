/*
 * Shop-list page that wires the pull-to-refresh, load-more and sort controls to paged shop-list
 * requests and appends each page's rows into the adapter. cuurPage and hasNextPage hold the paging
 * state between requests and are updated only in the success callback. A refresh or a sort change
 * resets to page 1 and clears the rows before requesting. The page also builds child-list and
 * user-info use cases: the title's right icon opens a child picker, and user info is requested
 * once on creation.
 */
package com.syvotro.android.boot.reserve_shop.home_pager.ui;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.child.entity.ChildInfo;
import com.syvotro.android.boot.child.gateway.HttpChildListGateway;
import com.syvotro.android.boot.child.interactor.ChildListUseCase;
import com.syvotro.android.boot.child.ui.ChildInfoStorage;
import com.syvotro.android.boot.child.ui.ChildListPiece;
import com.syvotro.android.boot.child.ui.ChildListPresenter;
import com.syvotro.android.boot.child.ui.ChildListViewModel;
import com.syvotro.android.boot.child.ui.IChildListView;
import com.syvotro.android.boot.loading.LoadingDialog;
import com.syvotro.android.boot.mine.entity.UserInfoEntity;
import com.syvotro.android.boot.mine.gateway.HttpUserInfoGateway;
import com.syvotro.android.boot.mine.interactor.IUserInfoOutputPort;
import com.syvotro.android.boot.mine.interactor.UserInfoUseCase;
import com.syvotro.android.boot.reserve_shop.home_pager.entity.ShopListEntity;
import com.syvotro.android.boot.reserve_shop.home_pager.http.HttpShopListRecordGateway;
import com.syvotro.android.boot.reserve_shop.home_pager.http.ShopListRecordsUseCase;
import com.syvotro.android.boot.reserve_shop.home_pager.interactor.ShopListOutputPort;
import com.syvotro.android.boot.reserve_shop.home_pager.ui.adapter.HomeShopAdapter;
import com.syvotro.android.boot.reserve_shop.search_pager.ui.SearchPager;
import com.syvotro.android.boot.utils.ToastUtil;
import com.syvotro.android.boot.widget.BackBaseView;
import com.syvotro.android.boot.widget.EmptyLayoutViewModel;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Implements three output ports so each use case calls back into this pager; initeNet passes this
 * (or a presenter around it) to each use case.
 */
public class HomePager extends BackBaseView implements ShopListOutputPort, IChildListView, IUserInfoOutputPort {

    private HomeShopAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private HttpShopListRecordGateway mGateway;
    private ShopListRecordsUseCase mUseCase;
    private String supplierId;
    /**
     * Next page number to request, starting at 1; it advances only after a full page of 20 rows
     * arrives, so a short page leaves it pointing at the page just loaded.
     */
    private int cuurPage = 1;
    private int type = 1;//排序类型
    /**
     * Becomes false once a page shorter than 20 rows or an empty page arrives; load-more then only
     * shows a toast instead of requesting. A sort change sets it back to true.
     */
    private boolean hasNextPage = true;
    private LoadingDialog loading;
    private ChildListUseCase childListUseCase;
    private UserInfoUseCase mUserInfoUseCase;
    private TextView mTvSchool;
    private TextView mTvClass;
    private TextView mTvName;

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        setTitleName("营养订餐");
        showTitleRightImg(true);

        setTitleRightImg(R.mipmap.ic_change_acount);
        // Tapping the icon asks the child-list use case for the children; its presenter ends in
        // showChildList, which opens the picker.
        setTitleRightImgClick(v -> childListUseCase.getChildList());

        loading = new LoadingDialog();
        // The stored child's supplier id is turned into the string that every shop-list request
        // sends as supplierId.
        ChildInfo childInfo = ChildInfoStorage.getInstance(getContext()).getChildInfo();
        supplierId = String.valueOf(childInfo.supplierId);
        // initeNet must run first: initView's refresh, load-more and sort listeners all call
        // mUseCase, and the next line needs mUserInfoUseCase.
        initeNet();
        initView(view);
        mUserInfoUseCase.getUserInfo(supplierId,childInfo.supplierUserId);
    }

    @Override
    public void onShown() {
        super.onShown();
    }

    private void initeNet() {
        mGateway = new HttpShopListRecordGateway(HttpTools.getInstance());
        // Gateway calls run on the network executor and results come back on the UI executor, so
        // the output-port callbacks below can touch views directly.
        ExecutorService taskExecutor = ExecutorProvider.getInstance().networkExecutor();
        Executor responseHandler = ExecutorProvider.getInstance().uiExecutor();
        mUseCase = new ShopListRecordsUseCase(mGateway, taskExecutor, responseHandler, this);
        childListUseCase = new ChildListUseCase(
                new HttpChildListGateway(HttpTools.getInstance()),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                new ChildListPresenter(this)
        );
        mUserInfoUseCase = new UserInfoUseCase(new HttpUserInfoGateway(HttpTools.getInstance()),this);
    }

    private void initView(View view) {
        view.findViewById(R.id.ll_home_search).setOnClickListener(v -> Boxes.getInstance().getBox(0).add(new SearchPager()));
        RadioGroup rg_home_sort = (RadioGroup) findViewById(R.id.rg_home_sort);
        rg_home_sort.setOnCheckedChangeListener(checkedChangeListener);
        mAdapter = new HomeShopAdapter(getContext());
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smart_layout);
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Finishing load-more here stops the footer animation, since no request is made
                // and so no callback would stop it.
                if (!hasNextPage) {
                    ToastUtil.showToast(getContext(), "没有更多数据了");
                    mRefreshLayout.finishLoadMore();
                } else {
                    // Requests page cuurPage with the current sort; the empty limit has no effect
                    // because the gateway always sends 20.
                    mUseCase.toShopList("", supplierId, String.valueOf(type), String.valueOf(cuurPage), "");
                }
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 and clearing rows before the request keeps refreshed rows
                // from being appended after stale ones; a page-1 request is also what the use case
                // lets through while another request runs.
                cuurPage = 1;
                mAdapter.list.clear();
                mAdapter.notifyDataSetChanged();
                mUseCase.toShopList("", supplierId, String.valueOf(type), String.valueOf(cuurPage), "");
            }
        });
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        ExecutorProvider.getInstance().uiExecutor().execute(() -> mRefreshLayout.autoRefresh());
        mTvSchool = (TextView) view.findViewById(R.id.tv_school);
        mTvClass = (TextView) view.findViewById(R.id.tv_class);
        mTvName = (TextView) view.findViewById(R.id.tv_name);
        ChildInfo childInfo = ChildInfoStorage.getInstance(getContext()).getChildInfo();
        mTvSchool.setText(childInfo.supplierName);
        mTvClass.setText(childInfo.orgName);
        mTvName.setText(childInfo.supplierUserName);
    }

    RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Any other checked id leaves type as it was, but the list is still reloaded from page
            // 1 below.
            switch (checkedId) {
                case R.id.home_radio_sortType1:
                    type = 1;
                    break;
                case R.id.home_radio_sortType2:
                    type = 2;
                    break;
            }
            // Same reset as a refresh, plus hasNextPage, so load-more works again under the new
            // sort.
            cuurPage = 1;
            hasNextPage = true;
            mAdapter.list.clear();
            mAdapter.notifyDataSetChanged();
            mUseCase.toShopList("", supplierId, String.valueOf(type), String.valueOf(cuurPage), "");
        }
    };

    @Override
    public int layout() {
        return R.layout.pager_home;
    }

    @Override
    public void startRequest() {

    }

    @Override
    public void getShopListSuccess(ShopListEntity shopListEntity) {

        // For example, with cuurPage 1, 20 rows advance it to 2 and keep load-more on; 7 rows
        // leave it at 1 and turn load-more off. An empty list only shows a toast and turns
        // load-more off; a null entity shows a load-failure toast.
        if (shopListEntity != null && shopListEntity.list.size() > 0) {
            if (shopListEntity.list.size() < 20) {
                hasNextPage = false;
            } else {
                hasNextPage = true;
                cuurPage++;
            }

            mAdapter.list.addAll(shopListEntity.list);
        } else if (shopListEntity != null && shopListEntity.list.size() == 0) {
            ToastUtil.showToast(getContext(), "没有更多数据了");
            hasNextPage = false;
        } else {
            ToastUtil.showToast(getContext(), "数据加载失败");
        }
        // When no rows exist after this result, a single placeholder row with an empty-state
        // message and image is shown instead.
        if (mAdapter.list.size() == 0) {
            mAdapter.list.add(new EmptyLayoutViewModel("暂无数据", R.mipmap.ic_order_empty));
        }
        mAdapter.notifyDataSetChanged();
        // Both indicators are finished because this one callback answers both refresh and
        // load-more requests.
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void getShopListFailed(String result) {
        // The page counters are left as they were, so the next load-more asks for the same page
        // again.
        ToastUtil.showToast(getContext(), result);
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void startRequestChildList() {
        // The loading dialog is added to box 0 for the child-list request and removed from it when
        // that request ends.
        Boxes.getInstance().getBox(0).add(loading);
    }

    @Override
    public void endRequestChildList() {
        Boxes.getInstance().getBox(0).remove(loading);
    }

    @Override
    public void showChildListViewModel(List<ChildListViewModel> childListViewModels) {

    }

    @Override
    public void showChildList(List<ChildInfo> blocks) {
        Boxes.getInstance().getBox(0).add(new ChildListPiece(blocks, true));
    }

    @Override
    public void enableSureButton() {
    }

    @Override
    public void disableSureButton() {
    }

    /**
     * The user-info result requested in onCreateView is not used by this page; both callbacks do
     * nothing.
     */
    @Override
    public void getUserInfoSuccess(UserInfoEntity response) {
    }

    @Override
    public void getUserInfoFailed(String errorMsg) {
    }
}
