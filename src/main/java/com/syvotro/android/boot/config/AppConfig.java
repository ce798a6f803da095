/*
 * A singleton over one SharedPreferences file, app_config. init must run before either accessor,
 * because preferences is null until then.
 */
package com.syvotro.android.boot.config;

import android.content.Context;
import android.content.SharedPreferences;

/** App settings kept on the device: the privacy consent given on first start. */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();
    private static final String KEY_AUTH_PRIVACY_POLICY = "auth_privacy_policy";
    private SharedPreferences preferences;

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Uses the application context, so the singleton holds no activity.
        preferences = context.getApplicationContext().getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    public boolean isAuthPrivacyPolicy() {
        // false until a consent has been saved.
        return preferences.getBoolean(KEY_AUTH_PRIVACY_POLICY, false);
    }

    public void authPrivacyPolicy(boolean auth) {
        // apply writes to disk in the background, while the new value is readable at once.
        preferences.edit().putBoolean(KEY_AUTH_PRIVACY_POLICY, auth).apply();
    }
}
