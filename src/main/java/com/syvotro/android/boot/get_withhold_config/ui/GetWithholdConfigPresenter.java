/*
 * Relays the outcomes of a withhold-configuration request to a GetWithholdConfigView.
 * startRequesting shows a loading indicator, and every other callback first hides that indicator
 * and then passes its arguments unchanged to the view method of the same name. The presenter keeps
 * no state besides the view, so the show and hide calls pair up only when startRequesting comes
 * before the outcome callback.
 */
package com.syvotro.android.boot.get_withhold_config.ui;

import com.syvotro.android.boot.get_withhold_config.bean.BindChildren;
import com.syvotro.android.boot.get_withhold_config.interactor.GetWithholdConfigOutputPort;

import java.util.List;

public class GetWithholdConfigPresenter implements GetWithholdConfigOutputPort {

    private GetWithholdConfigView view;

    public GetWithholdConfigPresenter(GetWithholdConfigView view){
        this.view = view;
    }

    @Override
    public void startRequesting() {
        // The same fixed title is shown for every request, since the method takes no text of its
        // own.
        view.showLoading("正在获取信息");
    }

    @Override
    public void showConfirmDialog(List<BindChildren> bindChildrenList, String signTypeName) {
        // Loading is hidden before the dialog opens, and each outcome callback below keeps this
        // hide-then-forward order.
        view.hideLoading();
        view.showConfirmDialog(bindChildrenList, signTypeName);
    }

    @Override
    public void alipaySign() {
        view.hideLoading();
        view.alipaySign();
    }

    @Override
    public void icbcSign() {
        view.hideLoading();
        view.icbcSign();
    }

    @Override
    public void bestpaySign() {
        view.hideLoading();
        view.bestpaySign();
    }

    @Override
    public void unionpaySign() {
        view.hideLoading();
        view.unionpaySign();
    }

    @Override
    public void hasnotWithholdConfig(boolean bindChildResult, String bindChildMsg) {
        view.hideLoading();
        view.hasnotWithholdConfig(bindChildResult, bindChildMsg);
    }

    @Override
    public void withholdEnable() {
        view.hideLoading();
        view.withholdEnable();
    }

    @Override
    public void withholdDisable() {
        view.hideLoading();
        view.withholdDisable();
    }
}
