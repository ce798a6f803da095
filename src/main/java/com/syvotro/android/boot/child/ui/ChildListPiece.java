/*
 * Shows a list of child accounts handed in through the constructor, lets the user pick one, and on
 * confirm saves it and resets the screen stack. onCreateView builds the RecyclerView, wires a
 * disabled confirm button, then creates the presenter, which maps the entities to view models and
 * calls back into showChildListViewModel to fill the adapter. The row click handler changes
 * selection through the presenter's view models, which share indices with childInfoList and the
 * adapter rows. The confirm button is enabled only when the tapped child has userStatus 1.
 */
package com.syvotro.android.boot.child.ui;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.Button;

import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.MainPiece;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.child.entity.ChildInfo;
import com.syvotro.android.boot.reserve_shop.home_pager.ui.HomePager;
import com.syvotro.android.boot.utils.ToastUtil;
import com.syvotro.android.boot.widget.BackBaseView;
import com.syvotro.android.boot.widget.SpaceItemDecoration;

import java.util.List;

public class ChildListPiece extends BackBaseView implements IChildListView {
    private ChildListAdapter adapter;
    private Button mBtnSure;
    private ChildListPresenter presenter;
    /**
     * Last tapped entry. It is kept even when that child is disabled, but the confirm button is
     * disabled then, so gotoHome does not save it.
     */
    private ChildInfo childInfo;
    /**
     * When true, HomePager is pushed on top of MainPiece after confirming.
     */
    private boolean isFromHome = false;
    private List<ChildInfo> childInfoList;

    public ChildListPiece(List<ChildInfo> infos){
        childInfoList = infos;
    }

    public ChildListPiece(List<ChildInfo> infos,boolean isFromHome){
        childInfoList = infos;
        this.isFromHome = isFromHome;
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        setTitleName("选择用户");
        showBack(true);
        initRecyclerView();
        mBtnSure = view.findViewById(R.id.btn_child_sure);
        mBtnSure.setOnClickListener(v -> gotoHome());
        // Starts disabled so confirm cannot run while childInfo is still null.
        disableSureButton();

        presenter = new ChildListPresenter(this);
        // The presenter must exist before any row click, because the click handler reads its view
        // models.
        presenter.showListViewModel(childInfoList);
    }

    private void gotoHome(){
        // Persists the choice first, then clears box 0 and rebuilds it with MainPiece, adding
        // HomePager on top only when the piece was opened from home.
        ChildInfoStorage.getInstance(getContext()).saveAccount(childInfo);
        Boxes.getInstance().getBox(0).removeAllPieces();
        Boxes.getInstance().getBox(0).add(new MainPiece());
        if (isFromHome)
            Boxes.getInstance().getBox(0).add(new HomePager());
    }

    private void initRecyclerView() {
        adapter = new ChildListAdapter();
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.choose_child_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new SpaceItemDecoration(15));
        recyclerView.setAdapter(adapter);

        // Every flag is cleared before one is set, so at most one row is checked. Example: tapping
        // row 2 with userStatus 0 leaves every row unchecked, disables confirm and shows a toast;
        // with status 1, row 2 is checked and confirm is enabled.
        adapter.setOnChildItemClickListener(holder -> {
            for (int i=0;i < childInfoList.size() ; i++){
                presenter.getViewModel(i).isChoose = false;
            }
            childInfo = childInfoList.get(holder.getLayoutPosition());
            if (childInfo.userStatus != 1){
                disableSureButton();
                ToastUtil.showToast(getContext(), "用户被停用");
            }else {
                presenter.getViewModel(holder.getLayoutPosition()).isChoose = true;
                enableSureButton();
            }
            // A full refresh redraws the row whose check mark was just cleared as well as the new
            // one.
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public int layout() {
        return R.layout.choose_child_piece;
    }

    @Override
    public void startRequestChildList() {

    }

    @Override
    public void endRequestChildList() {

    }

    @Override
    public void showChildListViewModel(List<ChildListViewModel> viewModels) {
        // Appends to whatever the adapter already holds rather than replacing it.
        adapter.list.addAll(viewModels);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showChildList(List<ChildInfo> infos) {

    }

    @Override
    public void enableSureButton() {
        mBtnSure.setEnabled(true);
    }

    @Override
    public void disableSureButton() {
        mBtnSure.setEnabled(false);
    }

    @Override
    public boolean back() {
        return true;
    }
}
