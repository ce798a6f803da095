/*
 * Stand-in for the UnionPay payment SDK (a payment service, not served by any registry).
 * Own code, written from its caller UnionPayCenter. It asks the payment app for a payment, as an
 * activity result under REQUEST_CODE; nothing here pays: the answer (extra "pay_result") only comes
 * from whoever answers that request, on this machine only a test's own call.
 */
package com.unionpay;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

public class UPPayAssistEx {

    public static final String ACTION_PAY = "com.unionpay.uppay.PAY";
    /** Request code the payment answer comes back under. */
    public static final int REQUEST_CODE = 10;

    /** 0 when the payment app was asked, -1 when there is none. */
    public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        Intent intent = new Intent(ACTION_PAY).putExtra("tn", tn).putExtra("mode", mode);
        try {
            activity.startActivityForResult(intent, REQUEST_CODE);
            return 0;
        } catch (ActivityNotFoundException e) {
            return -1;
        }
    }
}
