/*
 * Callbacks the login use case drives on the UI executor: request start, failure, HTTP header
 * setup, saving credentials, and where to go next based on the child list.
 */
package com.syvotro.android.boot.login.interactor;

import com.syvotro.android.boot.child.entity.ChildInfo;
import com.syvotro.android.boot.login.entity.LoginResponse;

import java.util.List;

public interface ILoginOutputPort {

    void gotoHome(ChildInfo firstChild);

    void gotoAddChild();

    void gotoChildList(List<ChildInfo> list);

    void loginFailed(String errorMsg);

    void startRequest();

    void setHttpHeader(LoginResponse loginResponse);

    void closeLogin(ChildInfo firstChild);

    void saveLoginInfo(String mobile, String password);
}
