/*
 * Activity that shows one page. The title and url come from the launching intent's extras, and the
 * layout is the same activity_web_view that WebViewPiece uses.
 */
package com.syvotro.android.boot;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/** Shows the page of the "url" extra under a title bar with the "title" extra and a back arrow. */
public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // The back arrow finishes the activity; it does not step back through the web history.
        findViewById(R.id.iv_navigation_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_navigation_title)).setText(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.web_view);
        // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
