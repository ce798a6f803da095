/*
 * Shows the outcome of either an agreement signing or a user binding, with an icon picked by
 * isSuccess, a headline and a tip line. The constructor used decides the mode, since only the
 * second one sets isAgreementSign. The first one carries the error message that the tip shows when
 * binding fails. The confirm button removes the piece.
 */
package com.syvotro.android.boot.child.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotro.android.boot.R;
import com.syvotro.android.boot.widget.BackBaseView;

public class AddChildResultPiece extends BackBaseView {

    private String errMsg;

    private boolean isSuccess;
    private boolean isAgreementSign;

    /**
     * Binding-result mode: isAgreementSign stays false and errMsg becomes the tip text.
     */
    public AddChildResultPiece(boolean isSuccess,String errMsg) {
        this.isSuccess = isSuccess;
        this.errMsg = errMsg;
    }

    /**
     * Signing mode: errMsg stays null, so the tip shows the fixed contact-phone notice instead.
     */
    public AddChildResultPiece(boolean isSuccess, boolean isAgreementSign) {
        this.isSuccess = isSuccess;
        this.isAgreementSign = isAgreementSign;
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        setTitleName(isAgreementSign ? "签约结果" : "绑定结果");

        ImageView iv_result = view.findViewById(R.id.iv_add_child_result);
        iv_result.setImageResource(isSuccess ? R.mipmap.ic_add_child_result_success : R.mipmap.ic_add_child_failed);

        TextView tv_result = view.findViewById(R.id.tv_add_child_result);
        TextView tv_tip = view.findViewById(R.id.tv_add_child_content);
        if (isAgreementSign) {
            tv_result.setText("签约成功");
            tv_tip.setVisibility(View.VISIBLE);
            String content = "为保证正常用餐，请告知刷脸付用户牢记紧急联系人手机号，必要时校验身份使用";
            SpannableString spannableString = new SpannableString(content);
            //设置前景色
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#4397FA"));
            // setSpan's end is exclusive, so characters 18 to 24 of the notice are drawn blue. The
            // indices are tied to this exact string, so editing the text means recounting them.
            spannableString.setSpan(colorSpan, 18, 25, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tv_tip.setText(spannableString);
        } else {
            tv_result.setText(isSuccess ? "恭喜您，用户绑定成功啦！":"很抱歉，用户绑定失败啦！");
            // The tip holds the error message, so it is hidden on success and shown on failure.
            tv_tip.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
            tv_tip.setText(errMsg);
        }

        view.findViewById(R.id.btn_add_child_sure).setOnClickListener(v -> remove());
    }

    @Override
    public int layout() {
        return R.layout.add_child_result_piece;
    }

}
