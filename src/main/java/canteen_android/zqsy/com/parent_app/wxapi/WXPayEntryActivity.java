/*
 * Receives the WeChat SDK's callback intents, whether the activity is newly created or reused, and
 * hands them to the shared API object for dispatch. Only payment responses are forwarded, as their
 * error code, to the registered pay port, and then the activity closes. When no API object is set,
 * or it does not take the intent, the activity closes at once.
 */
package canteen_android.zqsy.com.parent_app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syvotro.android.boot.APPConfig;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat returns a payment's result to this activity (the SDK names it by the application id); it
 * hands the result code to APPConfig.wxPayInputPort and closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest delivery, so later reads see this
        // intent and not the one the activity was created with.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        // When handleIntent returns true the SDK dispatches to onReq or onResp. When it returns
        // false, or there is no API object, the activity finishes here.
        if (APPConfig.wxAPI == null || !APPConfig.wxAPI.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of other command types are ignored, and the activity finishes whatever the
        // type.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && APPConfig.wxPayInputPort != null) {
            APPConfig.wxPayInputPort.wxpayResult(resp.errCode);
        }
        finish();
    }
}
