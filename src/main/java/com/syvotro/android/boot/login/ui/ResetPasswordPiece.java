/*
 * Password-reset screen: the user enters a phone number, requests an SMS verification code, then
 * submits the code with a new password. Text watchers cap field lengths, and
 * setClearIconVisibility keeps the clear icons, the submit button and the get-code button in step
 * with the input. GetSimCodePresenter drives the get-code button and its countdown through the
 * IGetSimCodeView callbacks, while ForgetPwdUseCase reports back through IForgetPwdOutputPort. The
 * loading dialog shown by startRequest is removed on success, failure or endRequest. The use cases
 * are built in onCreate, and the click listeners set up in onCreateView depend on them.
 */
package com.syvotro.android.boot.login.ui;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotro.android.boot.R;
import com.syvotro.android.boot.loading.LoadingDialog;
import com.syvotro.android.boot.login.gateway.HttpForgetPwdGateway;
import com.syvotro.android.boot.login.interactor.ForgetPwdUseCase;
import com.syvotro.android.boot.login.interactor.IForgetPwdOutputPort;
import com.syvotro.android.boot.sim_code.gateway.HttpGetSimCodeGateway;
import com.syvotro.android.boot.sim_code.interactor.GetSimCodeUseCase;
import com.syvotro.android.boot.sim_code.ui.GetSimCodePresenter;
import com.syvotro.android.boot.sim_code.ui.IGetSimCodeView;
import com.syvotro.android.boot.utils.ToastUtil;
import com.syvotro.android.boot.widget.BackBaseView;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.http.all.singleton.HttpTools;

public class ResetPasswordPiece extends BackBaseView implements IGetSimCodeView, IResetPasswordView, IForgetPwdOutputPort {

    /**
     * Starts false; each tap on the eye icon flips it and switches the password field's input
     * type.
     */
    private boolean isShowPwd;

    private EditText mEtPhone;

    private EditText mEtPwd;

    private EditText mEtSimCode;

    private ImageView mIvClearPhone;

    private ImageView mIvClearSimCode;

    private ImageView mIvClearPwd;

    private TextView mTvGetSimCode;

    private ImageView mIvShowPwd;

    private Button mBtnSubmit;

    private ForgetPwdUseCase mForgetPwdUseCase;
    /**
     * Created on the first startRequest and reused for later requests.
     */
    private LoadingDialog loadingDialog;


    private GetSimCodePresenter getSimCodePresenter;
    private GetSimCodeUseCase getSimCodeUseCase;

    @Override
    public void onCreate() {
        super.onCreate();
        getSimCodePresenter = new GetSimCodePresenter(this);
        // The sim-code request runs on the network executor and its result is delivered on the UI
        // executor to the presenter, which was given this view.
        getSimCodeUseCase = new GetSimCodeUseCase(new HttpGetSimCodeGateway(HttpTools.getInstance()), ExecutorProvider.getInstance().networkExecutor(), ExecutorProvider.getInstance().uiExecutor(), getSimCodePresenter);

        // Unlike the sim-code use case, this one is given no executors.
        mForgetPwdUseCase = new ForgetPwdUseCase(new HttpForgetPwdGateway(HttpTools.getInstance()), this);
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);

        setTitleName("忘记密码");
        showBack(true);


        mEtPhone = (EditText) view.findViewById(R.id.et_reset_pwd_phone);
        mEtPwd = (EditText) view.findViewById(R.id.et_reset_pwd_user_pwd);
        mEtSimCode = (EditText) view.findViewById(R.id.et_reset_pwd_sim_code);
        // Limits the code field to numeric input.
        mEtSimCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        mIvClearPhone = (ImageView) view.findViewById(R.id.iv_reset_pwd_clear_phone);
        // Each clear icon starts hidden and is shown by setClearIconVisibility once its field has
        // text.
        mIvClearPhone.setVisibility(View.GONE);
        setClearIconVisibility(mEtPhone, mIvClearPhone);
        mIvClearSimCode = (ImageView) view.findViewById(R.id.iv_reset_pwd_clear_sim_code);
        mIvClearSimCode.setVisibility(View.GONE);
        setClearIconVisibility(mEtSimCode, mIvClearSimCode);
        mIvClearPwd = (ImageView) view.findViewById(R.id.iv_reset_pwd_clear_user_pwd);
        mIvClearPwd.setVisibility(View.GONE);
        setClearIconVisibility(mEtPwd, mIvClearPwd);

        mTvGetSimCode = (TextView) view.findViewById(R.id.tv_reset_pwd_get_simCode);
        // Sends the phone field's current text; the get-code button is only enabled once the phone
        // has exactly 11 characters.
        mTvGetSimCode.setOnClickListener(v -> getSimCodeUseCase.getSimCode(mEtPhone.getText().toString()));

        mIvShowPwd = (ImageView) view.findViewById(R.id.iv_reset_pwd_show_pwd);
        mIvShowPwd.setOnClickListener(v -> {
            isShowPwd = !isShowPwd;
            if (isShowPwd) {
                mIvShowPwd.setImageResource(R.mipmap.ic_show_pwd);
                //选择状态 显示明文--设置为可见的密码
                mEtPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            } else {
                mIvShowPwd.setImageResource(R.mipmap.ic_hide_pwd);
                //默认状态显示密码--设置文本 要一起写才能起作用 InputType.TYPE_CLASS_TEXT
                mEtPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            }
        });

        mBtnSubmit = (Button) view.findViewById(R.id.btn_reset_pwd_submit);
        mBtnSubmit.setOnClickListener(v -> {
            resetPwd();
        });
        // Submit starts disabled until all three fields pass the check in setClearIconVisibility.
        disableButton();

        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the field holds exactly one character and it is not "1", the field is
                // cleared, so a typed number must begin with 1.
                if (s.toString().length() == 1 && !s.toString().equals("1")) {
                    mEtPhone.setText("");
                }
                // Longer input is cut back to its first 11 characters, e.g. a pasted 13-digit
                // string keeps digits 1 to 11. setText re-enters this watcher with the shorter
                // text, which then passes.
                if (s.toString().length() > 11) {
                    mEtPhone.setText(s.toString().substring(0, 11));
                    // setText moves the caret, so it is put back at the end of the text.
                    mEtPhone.setSelection(mEtPhone.getText().toString().length());
                    if (mEtPhone.hasFocus()) {
                        mEtPhone.setSelection(mEtPhone.getText().length());

                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtSimCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The 6-character cap on the code applies only while the get-code view is visible.
                if (mTvGetSimCode.getVisibility() == View.VISIBLE && mEtSimCode.getText().toString().length() > 6) {
                    String str = mEtSimCode.getText().toString();
                    mEtSimCode.setText(str.substring(0, 6));
                    if (mEtSimCode.hasFocus()) {
                        mEtSimCode.setSelection(mEtSimCode.getText().length());

                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The password is capped at 20 characters the same way the phone is capped at 11.
                if (s.toString().length() > 20) {
                    mEtPwd.setText(s.toString().substring(0, 20));
                    mEtPwd.setSelection(mEtPwd.getText().toString().length());
                    if (mEtPwd.hasFocus()) {
                        mEtPwd.setSelection(mEtPwd.getText().length());

                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void resetPwd() {
        String moble = mEtPhone.getText().toString();
        // Only the phone length is checked here, because the submit button can only be enabled
        // with a non-empty code and a password of at least 6 characters.
        if (moble.length() != 11) {
            ToastUtil.showToast(getContext(), "请输入有效的手机号");
            return;
        }
        mForgetPwdUseCase.forgetPwd(moble, mEtSimCode.getText().toString(), mEtPwd.getText().toString());
    }

    @Override
    public int layout() {
        return R.layout.reset_password_piece;
    }

    /**
     * 设置清除按钮的显示与隐藏，并更新按钮状态
     */
    private void setClearIconVisibility(final EditText editText, final ImageView imgView) {
        //文本内容改变监听
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon is visible exactly when its field has text.
                if (editable.length() > 0) {
                    imgView.setVisibility(View.VISIBLE);
                } else {
                    imgView.setVisibility(View.GONE);
                }
                // This watcher is attached to all three fields, so any edit recomputes submit from
                // all of them: phone exactly 11 characters, code non-empty, password at least 6.
                if (mEtPhone.getText().toString().length() == 11 && !mEtSimCode.getText().toString().isEmpty() && mEtPwd.getText().toString().length() >= 6) {
                    enableButton();
                } else {
                    disableButton();
                }
                // A full phone number re-enables get-code only when the presenter is not working,
                // so typing during a countdown does not cut it short.
                if (mEtPhone.getText().toString().length() < 11) {
                    disableGetSimCodeButton();
                } else if (!getSimCodePresenter.isWorking()) {
                    enableGetSimCodeButton();
                }
            }
        });
        // Clearing through setText fires the watchers above, which hide the icon and update both
        // buttons.
        imgView.setOnClickListener(v -> editText.setText(""));
    }

    @Override
    public void enableButton() {
        mBtnSubmit.setEnabled(true);
    }

    @Override
    public void disableButton() {
        mBtnSubmit.setEnabled(false);
    }

    @Override
    public void enableGetSimCodeButton() {
        mTvGetSimCode.setEnabled(true);
        // Re-enabling also restores the label that startCountdown replaced with the remaining
        // seconds.
        mTvGetSimCode.setText("获取验证码");
    }

    @Override
    public void startRequest() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        }
        // The dialog is shown through add and taken down with getBox().remove in the callbacks
        // below.
        add(loadingDialog);
    }

    @Override
    public void getForgetPwdSuccess() {
        if (loadingDialog != null) {
            getBox().remove(loadingDialog);
        }
        ToastUtil.showToast(getContext(), "密码重置成功");
        // After a successful reset this piece removes itself.
        remove();
    }

    @Override
    public void getForgetPwdFailed(String errMsg) {
        if (loadingDialog != null) {
            getBox().remove(loadingDialog);
        }
        ToastUtil.showToast(getContext(), errMsg);
    }

    @Override
    public void endRequest() {
        if (loadingDialog != null) {
            getBox().remove(loadingDialog);
        }
    }

    @Override
    public void getSimCodeSuccess() {
        ToastUtil.showToast(getContext(), "验证码已发送");
    }

    @Override
    public void disableGetSimCodeButton() {
        mTvGetSimCode.setEnabled(false);
    }

    @Override
    public void startCountdown(int time) {
        // Shows the remaining time, e.g. 45 gives "45秒".
        mTvGetSimCode.setText(String.format("%s秒", time));
    }

    @Override
    public void getSimCodeFailed(String errorMsg) {
        ToastUtil.showToast(getContext(), errorMsg);
    }

    @Override
    public void onDestroy() {
        // Stops the presenter's countdown before teardown so it ends together with this piece.
        getSimCodePresenter.stopCountdown();
        super.onDestroy();
    }
}
