/*
 * Turns logout use-case results into view calls; on success it clears the client's login state
 * before notifying the view.
 */
package com.syvotro.android.boot.setting.ui;

import android.content.Context;

import com.syvotro.android.boot.child.ui.ChildInfoStorage;
import com.syvotro.android.boot.login.ui.UserInfoStorage;
import com.syvotro.android.boot.setting.interactor.ILogoutOutputPort;
import com.syvotro.android.boot.wxpay.WXPayManager;
import com.melvenex.http.all.singleton.HttpTools;

public class LogoutPresenter implements ILogoutOutputPort {

    private IlogoutView view;
    private Context context;

    public LogoutPresenter(IlogoutView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void startRequest() {
        view.startRequest();
    }

    @Override
    public void logoutSuccess() {
        view.endRequest();
        // Later requests through the shared HttpTools go out without the Authorization header.
        HttpTools.getInstance().getHttpTool().removeHeader("Authorization");
        // Saving null clears both stored accounts, so code reading them afterwards sees no
        // logged-in user.
        ChildInfoStorage.getInstance(context).saveAccount(null);
        UserInfoStorage.getInstance(context).saveAccount(null);
        WXPayManager wxPayManager = new WXPayManager();
        wxPayManager.clearWX();
        // Called last, so the view moves on only after all login state is cleared.
        view.logoutSuccess();
    }

    @Override
    public void logoutFailed(String errMsg) {
        view.endRequest();
        view.logoutFailed(errMsg);
    }
}
