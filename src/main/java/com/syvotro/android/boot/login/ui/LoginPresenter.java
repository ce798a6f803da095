/*
 * Turns login use-case outcomes into view updates and stored data. startRequest shows progress and
 * locks the button, and every closing callback (home, close, child list, add child, failure) ends
 * progress and re-enables the button before navigating or reporting. Account and login data are
 * written through the ChildInfoStorage and UserInfoStorage singletons. setHttpHeader adds the
 * saved JWT as an Authorization header on the shared HttpTools client.
 */
package com.syvotro.android.boot.login.ui;

import android.content.Context;
import android.text.TextUtils;

import com.syvotro.android.boot.child.entity.ChildInfo;
import com.syvotro.android.boot.child.ui.ChildInfoStorage;
import com.syvotro.android.boot.login.entity.LoginResponse;
import com.syvotro.android.boot.login.interactor.ILoginOutputPort;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginPresenter implements ILoginOutputPort {

    private ILoginView view;
    private Context context;

    public LoginPresenter(ILoginView loginView, Context context) {
        view = loginView;
        this.context = context;
    }

    @Override
    public void startRequest() {
        view.startRequest();
        view.disableButton();
    }

    @Override
    public void gotoHome(ChildInfo accountInfo) {
        // The account is stored before the view is told to navigate, so it is already saved when
        // the next screen opens.
        ChildInfoStorage.getInstance(context).saveAccount(accountInfo);
        view.endRequest();
        view.enableButton();
        view.gotoHome();
    }
    @Override
    public void closeLogin(ChildInfo accountInfo){
        // Same order as gotoHome: save, end progress, re-enable, then finish instead of going
        // home.
        ChildInfoStorage.getInstance(context).saveAccount(accountInfo);
        view.endRequest();
        view.enableButton();
        view.finishLogin();
    }
    @Override
    public void loginFailed(String errMsg) {
        view.endRequest();
        view.enableButton();
        view.loginFailed(errMsg);
    }

    @Override
    public void setHttpHeader(LoginResponse loginResponse) {
        UserInfoStorage.getInstance(context).saveAccount(loginResponse);
        // The token is read back from storage after saving, so the header carries exactly what
        // saveAccount kept.
        HttpTools.getInstance().getHttpTool().addHeader("Authorization", UserInfoStorage.getInstance(context).getAccount().jwtToken);
    }

    @Override
    public void gotoChildList(List<ChildInfo> childInfoList) {
        view.endRequest();
        view.enableButton();
        view.gotoChildList(childInfoList);
    }

    @Override
    public void gotoAddChild() {
        view.endRequest();
        view.enableButton();
        view.gotoAddChild();
    }

    @Override
    public void saveLoginInfo(String mobile, String password) {
        // An empty password leaves any stored login info untouched rather than overwriting it.
        if (TextUtils.isEmpty(password)) {
            return;
        }
        Map<String, String> loginInfo = new HashMap<>();
        loginInfo.put("mobile", mobile);
        loginInfo.put("password", password);
        // When remember-password is off, null is passed instead of the map, so the credentials are
        // not kept.
        UserInfoStorage.getInstance(context).saveLoginInfo(UserInfoStorage.getInstance(context).getIsRememberPwd() ? loginInfo : null);
    }
}
