/*
 * Callbacks a screen implements to show logout progress and outcome.
 */
package com.syvotro.android.boot.setting.ui;

public interface IlogoutView {

    void startRequest();

    void endRequest();

    void logoutSuccess();

    void logoutFailed(String errorMsg);

}
