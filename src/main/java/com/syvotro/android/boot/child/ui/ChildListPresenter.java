/*
 * Converts ChildInfo entities into ChildListViewModel rows and hands them to the view, and relays
 * the interactor's request start, end and result callbacks. It keeps the last converted list so
 * the view can look up a row by position and flip its isChoose flag.
 */
package com.syvotro.android.boot.child.ui;

import com.syvotro.android.boot.child.entity.ChildInfo;
import com.syvotro.android.boot.child.interactor.IChildListOutputPort;

import java.util.ArrayList;
import java.util.List;

public class ChildListPresenter implements IChildListOutputPort {

    private IChildListView view;
    /**
     * The same list object is returned on every conversion, so the view models the adapter
     * received are the ones getViewModel hands back for selection changes.
     */
    private List<ChildListViewModel> viewModels = new ArrayList<>();
    public ChildListPresenter(IChildListView view){
        this.view = view;
    }

    @Override
    public void startRequest() {
        view.startRequestChildList();
    }

    @Override
    public void getChildListSuccess(List<ChildInfo> infos) {
        view.endRequestChildList();
        view.showChildList(infos);
    }

    @Override
    public void getChildListFailed(String erroMsg) {
        // Only ends the request; the error message is not passed to the view.
        view.endRequestChildList();
    }

    public void showListViewModel(List<ChildInfo> list){
        view.showChildListViewModel(entityToViewModel(list));
    }

    public List<ChildListViewModel> entityToViewModel(List<ChildInfo> infos){
        // Clearing and refilling reuses the one list, so earlier callers holding it see the new
        // contents.
        viewModels.clear();
        for (ChildInfo en : infos){
            viewModels.add(entityToViewMode(en));
        }
        return viewModels;
    }

    /**
     * isChoose is left at its default false, so every row starts unchecked.
     */
    private ChildListViewModel entityToViewMode(ChildInfo childInfo){
        ChildListViewModel model = new ChildListViewModel();
        model.childClass = childInfo.orgName;
        model.childHeaderPath = childInfo.faceImageUrl;
        model.childName = childInfo.supplierUserName;
        model.childSchool = childInfo.supplierName;
        return model;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the last converted list.
     */
    public ChildListViewModel getViewModel(int position){
        return viewModels.get(position);
    }
}
