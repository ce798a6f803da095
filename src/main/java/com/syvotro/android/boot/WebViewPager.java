package com.syvotro.android.boot;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syvotro.android.block.Result;
import com.syvotro.android.boot.widget.BackBaseView;

/**
 * Shows a signing page inside the app. When the page leaves the web for the app's return address
 * (any non-http link, e.g. mkbparenticbc://), the piece closes with OK; back closes it with CANCEL.
 * It lies over the opener, which asks itself whether signing finished.
 */
public class WebViewPager extends BackBaseView {

    private String url;

    public WebViewPager(String url) {
        this.url = url;
    }

    @Override
    public int layout() {
        return R.layout.activity_web_view;
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        showBack(true);
        WebView webView = view.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String link) {
                if (link.startsWith("http://") || link.startsWith("https://")) {
                    return false;
                }
                remove(Result.OK);
                return true;
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public boolean isExclusive() {
        return false;
    }
}
