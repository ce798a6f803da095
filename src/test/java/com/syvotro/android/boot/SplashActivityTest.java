package com.syvotro.android.boot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.syvotro.android.boot.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstStartAsksConsentAndAgreeStoresItAndOpensMyActivity() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.activity_splash_layout).getVisibility());
        Button agree = splash.findViewById(R.id.piece_auth_privacy_policy_agree);
        assertFalse(agree.isEnabled());
        ((CheckBox) splash.findViewById(R.id.privacy_policy_check)).setChecked(true);
        assertTrue(agree.isEnabled());

        agree.performClick();
        assertTrue(AppConfig.getInstance().isAuthPrivacyPolicy());
        assertEquals(MyActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        SplashActivity second = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(View.GONE, second.findViewById(R.id.activity_splash_layout).getVisibility());
        assertEquals(MyActivity.class.getName(),
                shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disagreeStoresNothing() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        splash.findViewById(R.id.piece_auth_privacy_policy_disagree).performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(AppConfig.getInstance().isAuthPrivacyPolicy());
    }
}
