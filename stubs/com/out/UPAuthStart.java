/*
 * Stand-in for the UnionPay contract-signing SDK (a signing service, not served by any registry).
 * Own code, written from its callers AddChildPiece and UserDetailPiece. It asks the UnionPay app to
 * sign, as an activity result under REQUEST_CODE; nothing here signs: the answer only comes from
 * whoever answers that request (on this machine only a test's own call), and without one
 * UPAuthActivityResult gives null.
 */
package com.out;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import java.util.HashMap;

public class UPAuthStart {

    public static final String ACTION_SIGN = "com.unionpay.upauth.SIGN";
    /** Request code the signing answer comes back under. */
    public static final int REQUEST_CODE = 2;

    /** True when the UnionPay app was asked to sign, false when there is none. */
    public static boolean nonSecertSigning(Activity activity, String appId, String scope, String planId) {
        Intent intent = new Intent(ACTION_SIGN)
                .putExtra("appId", appId).putExtra("scope", scope).putExtra("planId", planId);
        try {
            activity.startActivityForResult(intent, REQUEST_CODE);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** The answer's status_code ("00" signed, "01" cancelled, "02" failed), authcode and errormsg; null without an answer. */
    public static HashMap<String, String> UPAuthActivityResult(Intent data) {
        if (data == null || !data.hasExtra("status_code")) {
            return null;
        }
        HashMap<String, String> result = new HashMap<>();
        for (String key : new String[]{"status_code", "authcode", "errormsg"}) {
            result.put(key, data.getStringExtra(key));
        }
        return result;
    }
}
