/*
 * Forwards use-case results to the view: the channels on success and the message on failure. The
 * start notice is ignored.
 */
package com.syvotro.android.boot.get_recharge_config.ui;

import com.syvotro.android.boot.get_recharge_config.interactor.GetRechargeConfigOutputPort;

public class GetRechargeConfigPresenter implements GetRechargeConfigOutputPort {

    private GetRechargeConfigView view;

    public GetRechargeConfigPresenter(GetRechargeConfigView view) {
        this.view = view;
    }

    /**
     * Nothing is shown while the request runs.
     */
    @Override
    public void startRequesting() {

    }

    @Override
    public void succeed(String[] channelList) {
        view.getRechargeConfigSucceed(channelList);
    }

    @Override
    public void failed(String message) {
        view.showErrorMessage(message);
    }


}
