/*
 * Lazily created singleton that keeps one ChildInfo as JSON under the key "child" in the private
 * "child_info" preferences. It also holds a SwitchConfig built on first access. Saving null clears
 * the stored value.
 */
package com.syvotro.android.boot.child.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.syvotro.android.boot.child.entity.ChildInfo;
import com.syvotro.android.boot.login.ui.UserInfoStorage;
import com.syvotro.android.boot.switch_config.SwitchConfig;
import com.syvotro.android.boot.switch_config.SwitchConfigWithSP;

public class ChildInfoStorage {

    private SharedPreferences sharedPreferences;
    private static volatile ChildInfoStorage accountStorage;
    public SwitchConfig switchConfig;

    private ChildInfoStorage(Context context) {
        sharedPreferences = context.getSharedPreferences("child_info", Context.MODE_PRIVATE);
    }

    public static ChildInfoStorage getInstance(Context context) {
        // Locks on UserInfoStorage.class, so creation is serialized with any other code locking
        // that class. Only the first caller's Context is used, and later ones are ignored.
        synchronized (UserInfoStorage.class) {
            if (accountStorage == null) {
                accountStorage = new ChildInfoStorage(context);
                accountStorage.switchConfig = new SwitchConfigWithSP(context);
            }
        }
        return accountStorage;
    }

    public void saveAccount(ChildInfo childInfo) {
        if (childInfo != null) {
            // apply writes to disk in the background, but a read right after it already sees the
            // new value.
            sharedPreferences.edit().putString("child", new Gson().toJson(childInfo)).apply();
        } else {
            // Putting null removes the key, so the next read falls back to the empty-string
            // default.
            sharedPreferences.edit().putString("child", null).apply();
        }
    }

    public ChildInfo getChildInfo() {
        // When nothing is stored, Gson.fromJson of an empty string returns null, so callers get
        // null rather than an exception.
        String childStr = sharedPreferences.getString("child", "");
        ChildInfo childInfo = new Gson().fromJson(childStr, ChildInfo.class);
        return childInfo;
    }
}
