/*
 * Builds the phone login screen and wires it to two use cases: LoginUseCase, which reports through
 * a LoginPresenter back into this piece, and GetSimCodeUseCase, which reports through
 * GetSimCodePresenter. One EditText serves as either the password field or the SMS code field. The
 * visibility of the get-code button is the mode flag, and each mode's text is kept in passwordStr
 * or codeStr so switching modes restores it. Text watchers enforce the phone and code formats and
 * keep the clear icons and the get-code button in step. The ILoginView and IGetSimCodeView
 * callbacks then show toasts, the loading dialog or the next piece.
 */
package com.syvotro.android.boot.login.ui;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mankebao.canteen.confirm.ConfirmDialog;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.ResultCallback;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.MainPiece;
import com.syvotro.android.boot.BuildConfig;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.child.entity.ChildInfo;
import com.syvotro.android.boot.child.gateway.HttpChildListGateway;
import com.syvotro.android.boot.child.ui.AddChildPiece;
import com.syvotro.android.boot.child.ui.ChildListPiece;
import com.syvotro.android.boot.loading.LoadingDialog;
import com.syvotro.android.boot.login.gateway.HttpLoginGateway;
import com.syvotro.android.boot.login.interactor.LoginUseCase;
import com.syvotro.android.boot.register.ui.RegisterPiece;
import com.syvotro.android.boot.sim_code.gateway.HttpGetSimCodeGateway;
import com.syvotro.android.boot.sim_code.interactor.GetSimCodeUseCase;
import com.syvotro.android.boot.sim_code.ui.GetSimCodePresenter;
import com.syvotro.android.boot.sim_code.ui.IGetSimCodeView;
import com.syvotro.android.boot.utils.ToastUtil;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.List;
import java.util.Map;

public class LoginPiece extends GuiPiece implements ILoginView, IGetSimCodeView {
    /**
     * Saved login map, read only when remember-password is on; its "mobile" and "password" entries
     * prefill the fields.
     */
    private Map<String, String> mLoginInfo;
    private EditText mEtUserName;
    private View mViewClearUserName;
    private EditText mEtPassword;
    private View mViewClearPassword;
    private View mViewLine;
    private ImageView mIvShowPwd;
    private TextView mTvGetSimCode;
    private View mViewRememberPwd;
    private View mViewReSetPwd;
    private Button mBtnLogin;
    private TextView mViewUsePwdLogin;
    /**
     * Whether the password is shown in plain text; flipped by the eye icon.
     */
    private boolean isShowPwd;
    private LoadingDialog loadingDialog;
    private View mViewRegister;
    private ImageView mIvRememberPwdIcon;
    private TextView mTvAppVersion;
    private LoginUseCase loginUseCase;
    /**
     * Last text typed in code mode; restored into the shared field when switching to code mode.
     */
    private String codeStr = "";
    /**
     * Last text typed in password mode; prefilled from the saved login info when remember-password
     * is on.
     */
    private String passwordStr = "";
    /**
     * Lets the saved mobile number fill the phone field only the first time password mode is
     * shown.
     */
    private boolean isFirstShowPwd = true;
    private GetSimCodePresenter getSimCodePresenter;
    private GetSimCodeUseCase getSimCodeUseCase;
    private TextView changeBtn;

    /**
     * Forwarded to LoginUseCase and AddChildPiece; the no-argument constructor leaves it false.
     */
    private boolean isFromStart = false;

    public LoginPiece(boolean isFromStart) {
        this.isFromStart = isFromStart;
    }

    public LoginPiece() {

    }

    @Override
    public int layout() {
        return R.layout.login_piece;
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        // Both use cases share the network executor for requests and the UI executor for
        // callbacks.
        loginUseCase = new LoginUseCase(
                new HttpLoginGateway(HttpTools.getInstance()),
                new HttpChildListGateway(HttpTools.getInstance()),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                new LoginPresenter(this, getContext()),
                isFromStart
        );
        this.getSimCodePresenter = new GetSimCodePresenter(this);
        this.getSimCodeUseCase = new GetSimCodeUseCase(
                new HttpGetSimCodeGateway(HttpTools.getInstance()),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                this.getSimCodePresenter
        );
        // Removes three user-scoped parameters from the shared HTTP tool before any request is
        // made from this screen.
        HttpTools.getInstance().getHttpTool().removeParam("supplierId");
        HttpTools.getInstance().getHttpTool().removeParam("supplierUserId");
        HttpTools.getInstance().getHttpTool().removeParam("currentUserId");

        mEtUserName = view.findViewById(R.id.et_login_user_name);
        mViewClearUserName = view.findViewById(R.id.iv_login_clear_user_name);
        // The watcher reacts only to later edits, so the clear icon is hidden explicitly for the
        // starting state.
        setClearIconVisibility(mEtUserName, mViewClearUserName);
        mViewClearUserName.setVisibility(View.GONE);
        mEtPassword = view.findViewById(R.id.et_login_password);
        mViewClearPassword = view.findViewById(R.id.iv_login_clear_password);
        setClearIconVisibility(mEtPassword, mViewClearPassword);
        mViewClearPassword.setVisibility(View.GONE);
        mIvShowPwd = view.findViewById(R.id.iv_login_show_pwd);
        // Switches between the visible-password and masked input types and swaps the eye icon to
        // match.
        mIvShowPwd.setOnClickListener(v -> {
            isShowPwd = !isShowPwd;
            if (isShowPwd) {
                mIvShowPwd.setImageResource(R.mipmap.ic_show_pwd);
                mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                mIvShowPwd.setImageResource(R.mipmap.ic_hide_pwd);
                mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        });
        //保存密码
        if (UserInfoStorage.getInstance(getContext()).getIsRememberPwd()) {
            // Only the password is taken here; the mobile is filled later by
            // useSimCodeLogin(false).
            mLoginInfo = UserInfoStorage.getInstance(context).getLoginInfo();
            if (mLoginInfo != null) {
                passwordStr = mLoginInfo.get("password");
            }
        }

        mTvGetSimCode = view.findViewById(R.id.tv_login_get_simCode);
        // Hidden means password mode; login() and the password watcher read this visibility to
        // decide which mode is active.
        mTvGetSimCode.setVisibility(View.GONE);
        mTvGetSimCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever is in the phone field; the clear-icon watcher disables this
                // button while the field is shorter than 11 characters.
                getSimCodeUseCase.getSimCode(mEtUserName.getText().toString());
            }
        });
        //记住密码
        mViewRememberPwd = view.findViewById(R.id.remember_pwd);
        // The icon's enabled state acts as the remember-password checkbox and is saved by login().
        // The icon is looked up just below, before any click can happen.
        mViewRememberPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIvRememberPwdIcon.setEnabled(!mIvRememberPwdIcon.isEnabled());
            }
        });
        mIvRememberPwdIcon = view.findViewById(R.id.iv_remember_pwd);
        //登录
        mBtnLogin = view.findViewById(R.id.btn_login_submit);
        mBtnLogin.setOnClickListener(v -> {
            login();
        });
        // 验证码登录
        mViewUsePwdLogin = view.findViewById(R.id.tv_login_use_pwd);
        mViewUsePwdLogin.setOnClickListener(v -> {
            // Passes true while in password mode, which switches to code mode, and false while in
            // code mode, which switches back.
            useSimCodeLogin(mTvGetSimCode.getVisibility() == View.GONE);
        });
        mViewRegister = view.findViewById(R.id.tv_login_register);
        mViewRegister.setOnClickListener(v -> gotoRegister());
        mViewRegister.setVisibility(View.GONE);
        mViewReSetPwd = view.findViewById(R.id.tv_login_reset_pwd);
        mViewReSetPwd.setOnClickListener(v -> gotoReSetPwd());

        mTvAppVersion = view.findViewById(R.id.tv_app_version);
        mTvAppVersion.setText(String.format("v%s", BuildConfig.VERSION_NAME));
        mViewLine = view.findViewById(R.id.login_label);
        // Starts in password mode and restores the saved mobile and password. The format watchers
        // below are attached afterwards, so they neither trim nor filter this prefill, though the
        // clear-icon watchers do fire.
        useSimCodeLogin(false);
        disableButton();
        mEtUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The first character must be 1: typing 5 into an empty field clears it, while 1
                // is kept. Only a one-character value is checked.
                if (s.toString().length() == 1 && !s.toString().equals("1")) {
                    mEtUserName.setText("");
                }
                //限制输入11位手机号
                if (s.toString().length() > 11) {
                    // Cuts anything past 11 characters, such as a 12th digit, and moves the cursor
                    // to the end. The setText call re-enters this watcher with 11 characters,
                    // which pass unchanged.
                    mEtUserName.setText(s.toString().substring(0, 11));
                    mEtUserName.setSelection(mEtUserName.getText().toString().length());
                    //获取Edittext中的内容,只有EditText的setSelection()方法才能改变光标的位置
                    if (mEtUserName.hasFocus()) {
                        mEtUserName.setSelection(mEtUserName.getText().length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Code mode caps the field at 6 characters and records it in codeStr; password
                // mode records it in passwordStr. Because useSimCodeLogin sets the mode's
                // visibility before calling setText, restored text goes into the right buffer.
                if (mTvGetSimCode.getVisibility() == View.VISIBLE) {
                    if (mEtPassword.getText().toString().length() > 6) {
                        String str = mEtPassword.getText().toString();
                        mEtPassword.setText(str.substring(0, 6));
                        //获取Edittext中的内容,只有EditText的setSelection()方法才能改变光标的位置
                        if (mEtPassword.hasFocus()) {
                            mEtPassword.setSelection(mEtPassword.getText().length());
                        }
                    }
                    codeStr = mEtPassword.getText().toString();
                } else {
                    passwordStr = mEtPassword.getText().toString();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        changeBtn = view.findViewById(R.id.change_btn);
        // The label shows the stored company's meName, or the public-cloud label when none is
        // stored.
        if (UserInfoStorage.getInstance(getContext()).getCompanyVoDto() != null) {
            changeBtn.setText(UserInfoStorage.getInstance(getContext()).getCompanyVoDto().meName);
        } else {
            changeBtn.setText("公有云");
        }
        changeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg;
                if (UserInfoStorage.getInstance(getContext()).getCompanyVoDto() != null) {
                    msg = "确定切换到公有云吗？";
                } else {
                    msg = "确定切换到私有云吗";
                }
                // After the user confirms in box 0: if a company is stored, it is cleared, the
                // base URL is reset and the label switched back; if not, SearchCompanyPiece is
                // opened.
                Boxes.getInstance().getBox(0).add(new ConfirmDialog(msg), new ResultCallback<GuiPiece>() {
                    @Override
                    public void onResult(Result result, GuiPiece resultPiece) {
                        if (result == Result.OK) {
                            if (UserInfoStorage.getInstance(getContext()).getCompanyVoDto() != null) {
                                UserInfoStorage.getInstance(getContext()).clearCompanyVoDto();
                                HttpTools.getInstance().setBaseUrl("https://cloud.example/");
                                changeBtn.setText("公有云");
                                ToastUtil.showToast(getContext(), "切换成功");
                            } else {
                                Boxes.getInstance().getBox(0).add(new SearchCompanyPiece());
                            }
                        }
                    }
                });
            }
        });
    }

    private void gotoReSetPwd() {
        // 切换到忘记密码
        ResetPasswordPiece resetPasswordPiece = new ResetPasswordPiece();
        add(resetPasswordPiece);
    }

    private void gotoRegister() {
        //切换到注册界面
        RegisterPiece registerPiece = new RegisterPiece();
        add(registerPiece);
    }

    /**
     * 填充登录信息调用
     */
    private void login() {
        // Validation runs before the use case is called. The phone must be non-empty and exactly
        // 11 characters long. Password mode requires a non-empty password, and code mode requires
        // exactly 6 characters. Only one of simCode and password is non-empty, which matches how
        // the gateway chooses its parameter.
        String moble = mEtUserName.getText().toString();
        if (TextUtils.isEmpty(moble)) {
            ToastUtil.showToast(getContext(), "请输入手机号");
            return;
        }
        if (moble.length() != 11) {
            ToastUtil.showToast(getContext(), "请输入有效的手机号");
            return;
        }
        String password = "", simCode = "";
        //判断是使用密码登录还是验证码登录
        if (mTvGetSimCode.getVisibility() == View.GONE) {
            password = mEtPassword.getText().toString();
            if (TextUtils.isEmpty(password)) {
                ToastUtil.showToast(getContext(), "请输入密码");
                return;
            }
            // The remember flag is stored before the request is sent.
            UserInfoStorage.getInstance(getContext()).saveIsRememberPwd(mIvRememberPwdIcon.isEnabled());
        } else {
            simCode = mEtPassword.getText().toString();
            if (TextUtils.isEmpty(simCode)) {
                ToastUtil.showToast(getContext(), "请输入验证码");
                return;
            }
            if (simCode.length() != 6) {
                ToastUtil.showToast(getContext(), "请输入6位验证码");
                return;
            }
        }
        loginUseCase.login(moble, simCode, password);
    }

    /**
     * Attaches a watcher that runs after every edit of either field. It shows the clear icon for
     * non-empty text and enables the login button only when both fields are non-empty. It enables
     * the get-code button once the phone has 11 characters, unless a countdown is running.
     */
    private void setClearIconVisibility(EditText editText, View imageView) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }

                if (!mEtUserName.getText().toString().isEmpty() && !mEtPassword.getText().toString().isEmpty()) {
                    enableButton();
                } else {
                    disableButton();
                }

                if (mEtUserName.getText().toString().length() < 11) {
                    disableGetSimCodeButton();
                } else {
                    // During a countdown the button is left as the presenter set it.
                    if (getSimCodePresenter.isWorking()) {

                    } else {
                        enableGetSimCodeButton();
                    }
                }
            }
        });

        // Clearing the text fires the watcher above, which hides this icon again.
        imageView.setOnClickListener(view -> {
            editText.setText("");
        });
    }

    /**
     * b true switches to SMS code mode and false to password mode. Each branch swaps hints, input
     * types and visible links, and restores that mode's saved text.
     */
    private void useSimCodeLogin(boolean b) {
        if (b) {
            // Made visible before the setText below, so the password watcher stores the restored
            // text in codeStr.
            mTvGetSimCode.setVisibility(View.VISIBLE);
            mViewRegister.setVisibility(View.VISIBLE);
            mViewUsePwdLogin.setText("密码登录");
            mViewRegister.setVisibility(View.VISIBLE);
            mViewReSetPwd.setVisibility(View.GONE);
            mViewLine.setVisibility(View.VISIBLE);
            mEtUserName.setInputType(InputType.TYPE_CLASS_NUMBER);
            mEtPassword.setText(codeStr);
            mEtPassword.setHint("请输入验证码");
            mEtPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
            mViewRememberPwd.setVisibility(View.GONE);
            mIvShowPwd.setVisibility(View.GONE);
        } else {
            // Only the first password-mode display fills the saved mobile, so later toggles keep
            // what the user typed.
            if (isFirstShowPwd) {
                if (mLoginInfo != null) {
                    mEtUserName.setText(mLoginInfo.get("mobile"));
                }
            }
            isFirstShowPwd = false;
            // Hidden before the setText below, so the restored text is stored back into
            // passwordStr.
            mTvGetSimCode.setVisibility(View.GONE);
            mViewUsePwdLogin.setText("验证码登录");
            mViewRegister.setVisibility(View.VISIBLE);
            mViewReSetPwd.setVisibility(View.VISIBLE);
            mViewLine.setVisibility(View.VISIBLE);
            mEtPassword.setText(passwordStr);
            mEtPassword.setHint("请输入密码");
            mEtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mViewRememberPwd.setVisibility(View.VISIBLE);
            mIvShowPwd.setVisibility(View.GONE);
            mIvShowPwd.setVisibility(View.VISIBLE);
            if (!isShowPwd) {
                mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        }
    }

    @Override
    public void onShown() {
        super.onShown();
    }

    @Override
    public void onDestroy() {
        // Stops the get-code countdown before the base teardown runs.
        this.getSimCodePresenter.stopCountdown();
        super.onDestroy();
    }

    @Override
    public boolean back() {
        return false;
    }

    @Override
    public boolean isExclusive() {
        return false;
    }

    /**
     * Adds MainPiece on top of this piece; this piece itself is not removed here.
     */
    @Override
    public void gotoHome() {
        ToastUtil.showToast(getContext(), "登录成功");
        MainPiece mainPiece = new MainPiece();
        add(mainPiece);
    }

    @Override
    public void gotoAddChild() {
        ToastUtil.showToast(getContext(), "登录成功，请添加用户");
        AddChildPiece addChildPiece = new AddChildPiece(isFromStart);
        // When the added piece finishes with OK, the login piece removes itself with that same
        // result.
        add(addChildPiece, new ResultCallback<GuiPiece>() {
            @Override
            public void onResult(Result result, GuiPiece resultPiece) {
                if (result == Result.OK) {
                    LoginPiece.this.remove(result);
                }
            }
        });
    }

    @Override
    public void gotoChildList(List<ChildInfo> list) {
        ToastUtil.showToast(getContext(), "登录成功，请选择用户");
        ChildListPiece childListPiece = new ChildListPiece(list);
        // Same pattern as gotoAddChild: an OK result from the child list also closes the login
        // piece.
        add(childListPiece, new ResultCallback<GuiPiece>() {
            @Override
            public void onResult(Result result, GuiPiece resultPiece) {
                if (result == Result.OK) {
                    LoginPiece.this.remove(result);
                }
            }
        });
    }

    @Override
    public void loginFailed(String errMsg) {
        ToastUtil.showToast(getContext(), String.format("登录失败，%s", errMsg));
    }

    /**
     * One LoadingDialog instance is reused across requests and taken off the box again by
     * endRequest.
     */
    @Override
    public void startRequest() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        }
        add(loadingDialog);
    }

    @Override
    public void endRequest() {
        if (loadingDialog != null) {
            getBox().remove(loadingDialog);
        }
    }

    @Override
    public void enableButton() {

    }

    @Override
    public void disableButton() {

    }

    @Override
    public void finishLogin() {
        // Closes the login piece with an OK result.
        remove(Result.OK);
    }

    @Override
    public void enableGetSimCodeButton() {
        this.mTvGetSimCode.setEnabled(true);
        // Restores the label that startCountdown replaced with the remaining seconds.
        this.mTvGetSimCode.setText("获取验证码");
    }

    @Override
    public void getSimCodeSuccess() {
        ToastUtil.showToast(getContext(), "验证码已发送");
    }

    @Override
    public void disableGetSimCodeButton() {
        this.mTvGetSimCode.setEnabled(false);
    }

    @Override
    public void startCountdown(int time) {
        // Shows the remaining time; for example, 5 becomes "5秒".
        this.mTvGetSimCode.setText(String.format("%s秒", time));
    }

    @Override
    public void getSimCodeFailed(String errorMsg) {
        ToastUtil.showToast(getContext(), errorMsg);
    }
}
