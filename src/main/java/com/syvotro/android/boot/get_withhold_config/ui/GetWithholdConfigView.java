/*
 * Display contract that the presenter drives: a loading indicator pair, a confirm dialog over
 * bound children, four signing entry points, and states for missing, enabled and disabled
 * withholding.
 */
package com.syvotro.android.boot.get_withhold_config.ui;

import com.syvotro.android.boot.get_withhold_config.bean.BindChildren;

import java.util.List;

public interface GetWithholdConfigView {
    void showLoading(String title);
    void hideLoading();
    void showConfirmDialog(List<BindChildren> bindChildrenList, String signTypeName);
    void alipaySign();
    void icbcSign();
    void bestpaySign();
    void unionpaySign();
    void hasnotWithholdConfig(boolean bindChildResult, String bindChildMsg);
    void withholdEnable();
    void withholdDisable();
}
