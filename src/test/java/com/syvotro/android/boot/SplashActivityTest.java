/*
 * Exercises SplashActivity's privacy consent directly under Robolectric, without the shared app
 * test base. The activity shows a consent layout whose agree button stays disabled until the check
 * box is ticked. Agreeing stores the consent in AppConfig and starts MyActivity, and a later
 * launch skips the layout. The two links in the tip start WebViewActivity with title and url
 * extras, which that activity shows in its title bar and loads into its web view. Disagreeing
 * finishes the splash and stores nothing.
 */
package com.syvotro.android.boot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syvotro.android.boot.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * The second launch depends on the consent stored by the first, so both launches run in one
     * test.
     */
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

        // A fresh activity reads the stored consent: its layout is GONE and MyActivity starts
        // without any click.
        SplashActivity second = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(View.GONE, second.findViewById(R.id.activity_splash_layout).getVisibility());
        assertEquals(MyActivity.class.getName(),
                shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void linksOpenThePolicyPagesWithTheirTitles() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        TextView tip = splash.findViewById(R.id.tv_privacy_tip);
        // The tip has two clickable spans; the asserted titles show that index 0 opens the privacy
        // policy and index 1 the user agreement.
        ClickableSpan[] links = ((Spanned) tip.getText()).getSpans(0, tip.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[1].onClick(tip);
        Intent agreement = shadowOf(splash).getNextStartedActivity();
        assertEquals("用户协议", agreement.getStringExtra("title"));
        assertEquals("https://canteen.example/other/ssxy_yh.html", agreement.getStringExtra("url"));
        // getNextStartedActivity hands out each started intent once, so the next call returns the
        // intent from this click.
        links[0].onClick(tip);

        ActivityController<WebViewActivity> page =
                Robolectric.buildActivity(WebViewActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        assertEquals("隐私政策", ((TextView) page.get().findViewById(R.id.tv_navigation_title)).getText().toString());
        assertEquals("https://canteen.example/other/ssxy_ys.html",
                shadowOf((WebView) page.get().findViewById(R.id.web_view)).getLastLoadedUrl());
        // The back arrow finishes the page.
        page.get().findViewById(R.id.iv_navigation_back).performClick();
        assertTrue(page.get().isFinishing());
    }

    @Test
    public void disagreeStoresNothing() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        splash.findViewById(R.id.piece_auth_privacy_policy_disagree).performClick();
        assertTrue(splash.isFinishing());
        // No activity was started, so the app simply closes with the consent still unset.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(AppConfig.getInstance().isAuthPrivacyPolicy());
    }
}
