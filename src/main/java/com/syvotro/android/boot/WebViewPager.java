/*
 * A WebViewPiece with JavaScript turned on that watches each navigation. The first non-http(s)
 * link closes the piece through remove(Result.OK).
 */
package com.syvotro.android.boot;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syvotro.android.block.Result;

/**
 * Shows a signing page inside the app. When the page leaves the web for the app's return address
 * (any non-http link, e.g. mkbparenticbc://), the piece closes with OK; back closes it with CANCEL.
 * It lies over the opener, which asks itself whether signing finished.
 */
public class WebViewPager extends WebViewPiece {

    public WebViewPager(String url) {
        // Passes no title to WebViewPiece.
        super(null, url);
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        // Runs after super, so this client replaces the plain one WebViewPiece set; the page load
        // that super started goes on.
        WebView webView = view.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String link) {
                // Returning false lets the WebView load http and https links itself.
                if (link.startsWith("http://") || link.startsWith("https://")) {
                    return false;
                }
                // Any other scheme, such as a custom app link, closes the piece instead of
                // loading.
                remove(Result.OK);
                // true stops the WebView from trying to open the link.
                return true;
            }
        });
    }

    @Override
    public boolean isExclusive() {
        // Non-exclusive, so the box keeps the opener beneath it.
        return false;
    }
}
