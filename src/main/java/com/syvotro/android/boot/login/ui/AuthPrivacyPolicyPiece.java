/*
 * Shows a privacy-policy consent panel: a message whose policy title is a tappable link, plus
 * agree and disagree buttons. Tapping the link adds a WebViewPiece for the policy page to box 0.
 * Agreeing records consent in AppConfig and removes this piece, while disagreeing finishes the
 * current activity.
 */
package com.syvotro.android.boot.login.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.config.AppConfig;
import com.syvotro.android.boot.WebViewPiece;
import com.melvenex.canteen.activity.singleton.Activities;

public class AuthPrivacyPolicyPiece extends GuiPiece {


    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        TextView tvPrivacyPolicyContent = (TextView) findViewById(R.id.piece_auth_privacy_policy_content);
        Button btnAgree = (Button) findViewById(R.id.piece_auth_privacy_policy_agree);
        Button btnDisagree = (Button) findViewById(R.id.piece_auth_privacy_policy_disagree);

        // The span offsets below are fixed character indices into this literal, so any change to
        // the wording must move them too.
        SpannableString ellipsized = new SpannableString("欢迎使用示例智慧校园版！\n            \n\n在使用我们的产品和服务前，请您先阅读并了解《隐私政策》。\n            \n\n我们将严格按照上述协议为您提供服务，保护您的信息安全，点击“同意”即表示您已阅读并同意全部条款，可以继续使用我们的产品和服务。");

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // This piece is not removed here, so after viewing the policy the user still has
                // to press agree or disagree.
                Boxes.getInstance().getBox(0).add(new WebViewPiece("隐私政策","https://app.example/other/privacy.html"));
            }

            @Override
            @SuppressLint("ResourceAsColor")
            public void updateDrawState(TextPaint ds) {
                // The base call applies the default link styling, such as the underline; only the
                // text color is then replaced.
                super.updateDrawState(ds);
                // 设置文字颜色
                ds.setColor(getContext().getResources().getColor(R.color.login_button_background_color_pressed));
            }
        };

        // 48..54 covers 《隐私政策》 in the text above
        ellipsized.setSpan(clickableSpan, 48, 54, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, so the
        // link would do nothing.
        tvPrivacyPolicyContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvPrivacyPolicyContent.setText(ellipsized);

        // 将背景色设置成透明
        tvPrivacyPolicyContent.setHighlightColor(0);

        btnAgree.setOnClickListener(v -> {
            // Consent is stored before the piece removes itself.
            AppConfig.getInstance().authPrivacyPolicy(true);
            remove();
        });

        btnDisagree.setOnClickListener(v -> {
            // Nothing is recorded here; the current activity is closed instead.
            Activities.getInstance().getActivity().finish();
        });
    }

    @Override
    public boolean isExclusive() {
        return false;
    }

    @Override
    public int layout() {
        // This layout must contain the content view and both buttons looked up by id in
        // onCreateView.
        return R.layout.piece_auth_privacy_policy;
    }
}
