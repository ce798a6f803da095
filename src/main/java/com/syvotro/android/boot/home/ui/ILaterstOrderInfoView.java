package com.syvotro.android.boot.home.ui;

import android.view.View;

import java.util.List;

/**
 * 用户端最近订单相关接口，接口名称对应接口功能或用途
 */
public interface ILaterstOrderInfoView {
    /**
     * 开始请求
     */
    void startRequest();

    /**
     * 结束请求
     */

    void endRequest();

    /**
     * 获得最近订单信息成功，参数对应接口返回的所需参数
     * @param viewList
     */

    void getLatestOrderInfoSuccess(List<View> viewList);

    /**
     * 获得最近订单信息失败，参数对应错误信息
     * @param errMsg
     */
    void getLatestOrderInfoFailed(String errMsg);
}
