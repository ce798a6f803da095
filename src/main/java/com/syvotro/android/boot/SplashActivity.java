/*
 * Gates app entry on privacy consent. AppConfig here is the config package class, not APPConfig.
 * If consent is already stored, it opens MyActivity and finishes without showing the prompt.
 * Otherwise it shows a layout where the agree button follows a checkbox, and two links in the tip
 * text open WebViewActivity with title and url extras. Agreeing stores consent and continues to
 * MyActivity, while disagreeing finishes this activity.
 */
package com.syvotro.android.boot;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.syvotro.android.boot.config.AppConfig;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Initialised before the consent read and write below both use it.
        AppConfig.getInstance().init(this);

        ConstraintLayout layout = findViewById(R.id.activity_splash_layout);
        TextView tip = findViewById(R.id.tv_privacy_tip);
        Button agree = findViewById(R.id.piece_auth_privacy_policy_agree);
        Button disagree = findViewById(R.id.piece_auth_privacy_policy_disagree);
        CheckBox check = findViewById(R.id.privacy_policy_check);
        // The agree button is enabled or disabled on every checkbox change, so it can be pressed
        // only while the box is ticked.
        check.setOnCheckedChangeListener((buttonView, isChecked) -> agree.setEnabled(isChecked));

        SpannableString str = new SpannableString("阅读并同意《隐私政策》和《用户协议》");
        str.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(SplashActivity.this, WebViewActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", "https://canteen.example/other/ssxy_ys.html");
                startActivity(intent);
            }

            @Override
            @SuppressLint("ResourceAsColor")
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#22C0FF"));  //设置文本颜色
                ds.setUnderlineText(false);      //去掉下划线
            }
        }, 5, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(SplashActivity.this, WebViewActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", "https://canteen.example/other/ssxy_yh.html");
                startActivity(intent);
            }

            @Override
            @SuppressLint("ResourceAsColor")
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#22C0FF"));  //设置文本颜色
                ds.setUnderlineText(false);      //去掉下划线
            }
        }, 12, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the text view would not send touches to the ClickableSpans,
        // so the links would not open.
        tip.setMovementMethod(LinkMovementMethod.getInstance());
        tip.setText(str);
        // A transparent highlight keeps a tapped link from showing a coloured background.
        tip.setHighlightColor(Color.TRANSPARENT);    //可选，防止背景高亮的显示

        agree.setOnClickListener((v) -> {
            // Consent is stored before leaving, so a later launch takes the early exit at the end
            // of onCreate.
            AppConfig.getInstance().authPrivacyPolicy(true);
            Intent intent = new Intent(this, MyActivity.class);
            startActivity(intent);
            // Finishing removes the splash, so back from MyActivity does not return to the consent
            // prompt.
            finish();
        });

        disagree.setOnClickListener((v) -> finish());

        if (AppConfig.getInstance().isAuthPrivacyPolicy()) {
            Intent intent = new Intent(this, MyActivity.class);
            startActivity(intent);
            finish();
        } else {
            // The layout is made visible only in this branch, so a user who has already agreed
            // moves on without the prompt being shown.
            layout.setVisibility(View.VISIBLE);
        }
    }
}
