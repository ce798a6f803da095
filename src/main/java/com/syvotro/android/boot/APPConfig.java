/*
 * Holds process-wide static handles and input ports, and creates one instance of itself on first
 * request under a class-wide lock. Building that instance is what assigns userDeletedInputPort, so
 * callers run getInstance before they touch that field. MainPiece does this before each addOutput
 * and removeOutput. This class never assigns the other statics.
 */
package com.syvotro.android.boot;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.syvotro.android.boot.child_deleted.interactor.IUserDeletedInputPort;
import com.syvotro.android.boot.child_deleted.interactor.UserDeletedUseCase;
import com.syvotro.android.boot.face.interactor.FaceCollectInputPort;
import com.syvotro.android.boot.wxpay.interactor.WXPayInputPort;

public class APPConfig {
    public static IWXAPI wxAPI;
    public static PayTask alipayPayTask;
    public static BroadcastReceiver wxReceiver;
    public static IUserDeletedInputPort userDeletedInputPort;
    public static WXPayInputPort wxPayInputPort;
    public static FaceCollectInputPort faceInputPort;

    public APPConfig(Context context){
        userDeletedInputPort = new UserDeletedUseCase();
    }
    private static volatile APPConfig sAPPConfig ;


    /**
     * Only the first call constructs the instance, and the constructor ignores its context, so the
     * argument of any call has no effect.
     */
    public static APPConfig getInstance(Context context){
        synchronized (APPConfig.class){
            if(sAPPConfig == null){
                sAPPConfig = new APPConfig(context);
            }
        }
        return sAPPConfig;
    }
}
