/*
 * Shows a short toast, replacing the "请先登录" message with "登录已过期,请重新登录" first.
 */
package com.syvotro.android.boot.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showToast(Context mContext, String content) {
        if ("请先登录".equals(content)) {
            content = "登录已过期,请重新登录";
        }

        Toast.makeText(mContext, content, Toast.LENGTH_SHORT).show();
    }

}
