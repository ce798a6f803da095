/*
 * Screen-side operations the login presenter can call: navigation targets, failure display,
 * loading state, button enabling and closing the login screen.
 */
package com.syvotro.android.boot.login.ui;

import com.syvotro.android.boot.child.entity.ChildInfo;

import java.util.List;

public interface ILoginView {
    void gotoHome();

    void gotoAddChild();

    void gotoChildList(List<ChildInfo> childList);

    void loginFailed(String errorMsg);

    void startRequest();

    void endRequest();

    void enableButton();

    void disableButton();
    void finishLogin();

}
