/*
 * Callbacks from the withhold-config use case: one per signing channel, a confirm dialog for
 * existing bindings, and enable or disable results.
 */
package com.syvotro.android.boot.get_withhold_config.interactor;

import com.syvotro.android.boot.get_withhold_config.bean.BindChildren;

import java.util.List;

public interface GetWithholdConfigOutputPort {

    //获取中
    void startRequesting();

    //工行代扣签约
    void icbcSign();

    //翼支付代扣签约
    void bestpaySign();

    //银联代扣签约
    void unionpaySign();

    //支付宝代扣签约
    void alipaySign();

    //有绑定关系，提示用户
    void showConfirmDialog(List<BindChildren> bindChildrenList, String label);

    /**
     * Called when no supported withhold setup applies; it hands the caller's bind values back
     * unchanged.
     */
    void hasnotWithholdConfig(boolean bindChildResult,String bindChildMsg);

    void withholdEnable();

    void withholdDisable();
}
