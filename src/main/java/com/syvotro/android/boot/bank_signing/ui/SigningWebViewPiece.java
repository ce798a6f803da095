/*
 * A WebViewPiece fixed to the signing page with a fixed title; it takes no arguments.
 */
package com.syvotro.android.boot.bank_signing.ui;

import com.syvotro.android.boot.WebViewPiece;

/**
 * 银行签约: the bank's signing page.
 */
public class SigningWebViewPiece extends WebViewPiece {

    public SigningWebViewPiece() {
        super("银行签约", "https://canteen-app.example/other/bank_signing.html");
    }
}
