/*
 * Counts down and mirrors the remaining time into an optional TextView, keeping it unclickable
 * until the finish text appears. It forwards each tick and the finish to an optional callback.
 */
package com.syvotro.android.boot.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 倒计时工具类
 */

public class CountDownTimerUtils extends CountDownTimer {

    private TextView mTextView;
    private String starttext;
    private String endtext;
    private String finishTxt;
    private boolean ismin;

    public CountDownTimerUtils(TextView textView, long millisInFuture,
                               long countDownInterval, String starttext, String endtext, String finishTxt, boolean ismin, Callback callback) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
        this.starttext = starttext;
        this.endtext = endtext;
        this.ismin = ismin;
        this.finishTxt = finishTxt;
        this.callback = callback;
    }

    public interface Callback {
        void getMillisUntilFinished(long millisUntilFinished);

        void finish();
    }

    Callback callback;

    @Override
    public void onTick(long millisUntilFinished) {

        if (callback != null) {
            // The callback runs before the view null check, so it still receives ticks when no
            // TextView is given.
            callback.getMillisUntilFinished(millisUntilFinished);
        }
        if (null == mTextView)
            return;
        mTextView.setClickable(false);//设置不可点击
        if (ismin) {
            // In minute mode, the whole seconds left go to TimeUtil.formatDateTime, and the result
            // is wrapped in starttext and endtext.
            mTextView.setText(String.format("%s%s%s", starttext, TimeUtil.formatDateTime(millisUntilFinished / 1000), endtext));
        } else {
            // Here endtext is not used: with 59800 ms left, the view shows starttext followed by
            // "59s".
            mTextView.setText(starttext + millisUntilFinished / 1000 + "s");
        }
    }

    @Override
    public void onFinish() {
        if (callback != null) {
            callback.finish();
        }

        if (null == mTextView)
            return;
        mTextView.setText(finishTxt);
        mTextView.setClickable(true);
    }

}
