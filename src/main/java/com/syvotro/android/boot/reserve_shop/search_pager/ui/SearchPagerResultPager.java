/*
 * Shows search results for one query. When the view is built it sets up the list, wires a
 * SearchListRecordsUseCase to the network and UI executors with itself as the output port, and at
 * once searches for the query it was constructed with. Submitting from its own search field clears
 * the list and searches again. The output-port callbacks show a loading dialog while a request is
 * pending. They then fill the adapter with results or an empty-state row, or show the error as a
 * toast.
 */
package com.syvotro.android.boot.reserve_shop.search_pager.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.child.ui.ChildInfoStorage;
import com.syvotro.android.boot.loading.LoadingDialog;
import com.syvotro.android.boot.reserve_shop.home_pager.entity.ShopListEntity;
import com.syvotro.android.boot.reserve_shop.home_pager.ui.adapter.HomeShopAdapter;
import com.syvotro.android.boot.reserve_shop.search_pager.dto.SearchListDto;
import com.syvotro.android.boot.reserve_shop.search_pager.gateway.HttpSearchListRecordGateway;
import com.syvotro.android.boot.reserve_shop.search_pager.gateway.SearchListOutputPort;
import com.syvotro.android.boot.reserve_shop.search_pager.gateway.SearchListRecordsUseCase;
import com.syvotro.android.boot.utils.ToastUtil;
import com.syvotro.android.boot.widget.BackBaseView;
import com.syvotro.android.boot.widget.EmptyLayoutViewModel;
import com.syvotro.android.boot.widget.RecycleViewDivider;
import com.syvotro.android.keyboard_util.KeyboardUtil;
import com.melvenex.canteen.activity.singleton.Activities;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

public class SearchPagerResultPager extends BackBaseView implements View.OnClickListener, SearchListOutputPort {
    private EditText search_edit_result;
    private SearchListRecordsUseCase mSearchCase;
    private LoadingDialog mLoadingDialog;
    private RecyclerView search_result_recycler;
    private HomeShopAdapter adapter;

    /**
     * Empty strings are passed unchanged as the start, limit and sort arguments of every search.
     */
    private String start = "";
    private String limit = "";
    private String searchContent = "";
    private String sortType = "";

    public SearchPagerResultPager(String searchContent) {
        this.searchContent = searchContent;
    }

    @Override
    public int layout() {
        return R.layout.pager_search_result;
    }

    @Override
    public boolean back() {
        return true;
    }


    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);

        setTitleName("结果");
        showTitleRightTxt(false);

        findViewById(R.id.search_result_back).setOnClickListener(this);
        search_edit_result = (EditText) view.findViewById(R.id.search_edit_result);
        search_result_recycler = (RecyclerView) view.findViewById(R.id.search_result_recycler);
        // The query is set as the hint, not as the text, so the field starts empty and shows the
        // earlier query only as a hint.
        search_edit_result.setHint(searchContent);
        search_edit_result.setOnEditorActionListener(mOnEditorActionListener);

        LinearLayoutManager mCompanyListLayoutManager = new LinearLayoutManager(getContext());
        search_result_recycler.setLayoutManager(mCompanyListLayoutManager);
        mCompanyListLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        search_result_recycler.addItemDecoration(new RecycleViewDivider(
                getContext(), LinearLayoutManager.VERTICAL, 1, getContext().getResources().getColor(R.color.lineGray)));
        adapter = new HomeShopAdapter(getContext());
        search_result_recycler.setAdapter(adapter);
        // The request runs on networkExecutor, and every output-port callback on this page is
        // posted to uiExecutor.
        mSearchCase = new SearchListRecordsUseCase(new HttpSearchListRecordGateway(HttpTools.getInstance()), ExecutorProvider.getInstance().networkExecutor(), ExecutorProvider.getInstance().uiExecutor(), this);
        // The first search starts as soon as the view is built. It uses the constructor's query
        // and the supplierId from the stored child info, converted with String.valueOf.
        mSearchCase.toSearchlsList(searchContent, String.valueOf(ChildInfoStorage.getInstance(Activities.getInstance().getContext()).getChildInfo().supplierId), sortType, start, limit);
    }

    TextView.OnEditorActionListener mOnEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if ((actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                    && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                // Old rows are cleared before the new call. If a search is still running, the use
                // case drops this call, and the running search's results then fill the cleared
                // list.
                adapter.list.clear();
                adapter.notifyDataSetChanged();
                // Unlike SearchPager, blank text is not filtered out here, so an empty shop name
                // can be sent.
                String shopName = search_edit_result.getText().toString().trim();
                mSearchCase.toSearchlsList(shopName, String.valueOf(ChildInfoStorage.getInstance(Activities.getInstance().getContext()).getChildInfo().supplierId), sortType, start, limit);
            }
            return false;
        }
    };


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_result_back:
                KeyboardUtil.getInstance().hideKeyboard();
                //界面移除
                Boxes.getInstance().getBox(0).remove(this);
                break;
        }

    }

    @Override
    public void startRequest() {
        // The dialog is created once and reused. Each startRequest adds the same instance to box
        // 0, and each success or failure callback removes it.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog();
        }
        Boxes.getInstance().getBox(0).add(mLoadingDialog);
    }

    @Override
    public void getSearchListSuccess(ShopListEntity result) {
        Boxes.getInstance().getBox(0).remove(mLoadingDialog);
        // result is never null here, because the use case routes a null result to the failure
        // callback. A null or empty list becomes a single EmptyLayoutViewModel row instead.
        if (result.list != null && result.list.size() > 0) {   /*有搜索结果*/
            // Rows are appended, not replaced; only the editor action clears the list first.
            adapter.list.addAll(result.list);
        } else {
            adapter.list.add(new EmptyLayoutViewModel("没有搜索结果", R.mipmap.ic_search_empty));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getSearchListFailed(ZysHttpResponse<SearchListDto> result) {
        Boxes.getInstance().getBox(0).remove(mLoadingDialog);
        // The message is the server's error text or, when the gateway threw, the exception's
        // message.
        ToastUtil.showToast(getContext(), result.errorMessage);

    }
}
