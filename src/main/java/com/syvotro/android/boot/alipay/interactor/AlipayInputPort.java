/*
 * Port that hands a payment result Message to the use case.
 */
package com.syvotro.android.boot.alipay.interactor;

import android.os.Message;

/**
 * 支付宝支付输入对象
 */
public interface AlipayInputPort {
    void sendMessage(Message msg);
}
