/*
 * Holds the build's version code and the one path, update.apk in the cache dir, that UpdateService
 * writes and clearUpateApk deletes.
 */
package com.syvotro.android.boot.checkUpdate;

import android.content.Context;

import com.melvenex.canteen.activity.singleton.Activities;
import com.syvotro.android.boot.BuildConfig;

import java.io.File;

/**
 * The installed version and the update package that UpdateService downloads.
 */
public class UpdateUtils {

    public static int getLocalCodeVersion() {
        return BuildConfig.VERSION_CODE;
    }

    /**
     * 清空本地更新包
     */
    public static void clearUpateApk() {
        // Uses the context from Activities, so that context must be set first.
        File apk = apkFile(Activities.getInstance().getContext());
        if (apk.exists()) {
            apk.delete();
        }
    }

    static File apkFile(Context context) {
        return new File(context.getCacheDir(), "update.apk");
    }
}
