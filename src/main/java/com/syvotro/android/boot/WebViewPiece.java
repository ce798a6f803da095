/*
 * A BackBaseView piece. It inflates activity_web_view, sets the bar title, shows the back arrow
 * and loads url in the WebView.
 */
package com.syvotro.android.boot;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syvotro.android.boot.widget.BackBaseView;

/**
 * Shows a web page under the navigation bar with the given title.
 */
public class WebViewPiece extends BackBaseView {

    private String title;
    private String url;

    public WebViewPiece(String title, String url) {
        this.title = title;
        this.url = url;
    }

    @Override
    public int layout() {
        return R.layout.activity_web_view;
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        // super inflates view, so the WebView lookup below depends on it running first.
        super.onCreateView(parent, context);
        setTitleName(title);
        showBack(true);
        WebView webView = view.findViewById(R.id.web_view);
        // Keeps link navigation inside the WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }
}
