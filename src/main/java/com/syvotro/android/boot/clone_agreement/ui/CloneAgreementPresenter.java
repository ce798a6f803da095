/*
 * Relays the clone-agreement output port's three callbacks to a view. A request start shows a
 * loading message. Success or failure first hides the loading indicator and then shows the outcome
 * message, so loading is never left on screen after a result.
 */
package com.syvotro.android.boot.clone_agreement.ui;

import com.syvotro.android.boot.clone_agreement.interactor.CloneAgreementOutputPort;

public class CloneAgreementPresenter implements CloneAgreementOutputPort {

    private CloneAgreementView view;

    public CloneAgreementPresenter(CloneAgreementView view) {
        this.view = view;
    }

    @Override
    public void startRequesting() {
        view.showLoading("正在获取信息");
    }

    @Override
    public void cloneSucceed() {
        view.hideLoading();
        view.showSuccessMessage("签约成功");
    }

    @Override
    public void cloneFailed(String errMsg) {
        view.hideLoading();
        view.showFailedMessage(errMsg);
    }
}
