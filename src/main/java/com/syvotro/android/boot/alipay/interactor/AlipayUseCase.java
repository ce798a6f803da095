/*
 * Turns Alipay result messages into success or failure callbacks. sendMessage queues each Message
 * on mHandler. The handler builds a PayResult from msg.obj and reports to the output port given in
 * the constructor. The handler is created with the instance, so it is tied to the constructing
 * thread's Looper. The callbacks run on that thread, which must have a Looper.
 */
package com.syvotro.android.boot.alipay.interactor;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.syvotro.android.boot.alipay.response.PayResult;

import java.util.Map;

/**
 * 支付宝支付业务类
 */
public class AlipayUseCase implements AlipayInputPort {

    private AlipayPayOutputPort mPayOutputPort;

    public AlipayUseCase(AlipayPayOutputPort payOutputPort) {
        mPayOutputPort = payOutputPort;
    }


    /**
     * 支付宝支付结果消息标识
     */
    public static final int ALIPAY_SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALIPAY_SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        mPayOutputPort.aliPaySuccess();
                    } else {
                        // Any status other than "9000", including null, is reported as a failure
                        // with the same fixed message.
                        mPayOutputPort.aliPayFailed("支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    @Override
    public void sendMessage(Message msg) {
        // Only queues the message, so it can be called from any thread; handling happens later on
        // the handler's Looper thread.
        mHandler.sendMessage(msg);
    }

}
