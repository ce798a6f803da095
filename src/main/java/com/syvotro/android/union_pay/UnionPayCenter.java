/*
 * Starts a UnionPay payment for transaction number tn from the current activity, passing the fixed
 * mode string "00".
 */
package com.syvotro.android.union_pay;

import com.unionpay.UPPayAssistEx;
import com.melvenex.canteen.activity.singleton.Activities;

public class UnionPayCenter {

    public static void pay(String tn) {
        UPPayAssistEx.startPay(Activities.getInstance().getActivity(), null, null, tn, "00");
    }

}
