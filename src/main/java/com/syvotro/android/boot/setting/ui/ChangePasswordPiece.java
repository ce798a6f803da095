/*
 * Builds the change-login-password screen: two fields with clear icons, a show/hide toggle for the
 * new password, and a submit button. The button is enabled only while the new password has at
 * least 6 characters and the old one is not empty, and the new password is cut to 20 characters as
 * it is typed. Submitting passes the trimmed values to ChangePasswordUseCase, which calls back
 * into this screen. Those callbacks add a loading dialog, and then either toast success and remove
 * the screen, or remove the dialog and toast the error message.
 */
package com.syvotro.android.boot.setting.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.syvotro.android.boot.R;
import com.syvotro.android.boot.loading.LoadingDialog;
import com.syvotro.android.boot.setting.gateway.HttpChangePasswordGateway;
import com.syvotro.android.boot.setting.interactor.ChangePasswordUseCase;
import com.syvotro.android.boot.setting.interactor.IChangePasswordOutputPort;
import com.syvotro.android.boot.utils.ToastUtil;
import com.syvotro.android.boot.widget.BackBaseView;
import com.melvenex.http.all.singleton.HttpTools;

public class ChangePasswordPiece extends BackBaseView implements IChangePhoneOrPwdView, IChangePasswordOutputPort {

    private EditText mEtOldPwd;

    private EditText mEtNewPwd;

    private ImageView mIvClearOldPwd;

    private ImageView mIvClearNewPwd;

    private ImageView mIvShowNewPwd;

    private Button mBtnSubmit;

    private LoadingDialog mLoadingDialog;

    private ChangePasswordUseCase mUseCase;

    /**
     * Tracks whether the new password is shown as plain text; it flips on each tap of the show
     * icon.
     */
    private boolean isShowPwd;

    @Override
    public void onCreate() {
        super.onCreate();
        // This screen is passed as the output port, so the use case's callbacks arrive in
        // startRequest, changePasswordSuccess and changePasswordFailed below.
        mUseCase = new ChangePasswordUseCase(new HttpChangePasswordGateway(HttpTools.getInstance()), this);
    }

    @Override
    public void onCreateView(ViewGroup p, Context c) {
        super.onCreateView(p, c);
        setTitleName("修改登录密码");
        showBack(true);

        mEtOldPwd = view.findViewById(R.id.et_old_pwd);
        mEtNewPwd = view.findViewById(R.id.et_new_pwd);

        mIvClearOldPwd = view.findViewById(R.id.iv_clear_old_pwd);
        // Clear icons start hidden; the watcher added in setClearIconVisibility shows them once
        // their field holds text.
        mIvClearOldPwd.setVisibility(View.GONE);
        mIvClearOldPwd.setOnClickListener(v -> mEtOldPwd.setText(""));

        mIvClearNewPwd = view.findViewById(R.id.iv_clear_new_pwd);
        mIvClearNewPwd.setVisibility(View.GONE);
        mIvClearNewPwd.setOnClickListener(v -> mEtNewPwd.setText(""));

        mIvShowNewPwd = view.findViewById(R.id.iv_show_new_pwd);
        mIvShowNewPwd.setOnClickListener(v -> {
            isShowPwd = !isShowPwd;
            if(isShowPwd) {
                mIvShowNewPwd.setImageResource(R.mipmap.ic_show_pwd);
                // HideReturnsTransformationMethod displays the characters as typed, so the new
                // password becomes readable; PasswordTransformationMethod below masks it again.
                mEtNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                mIvShowNewPwd.setImageResource(R.mipmap.ic_hide_pwd);
                mEtNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });
        mEtNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: pasting 25 characters gives a length of 25, and setText keeps the first
                // 20. That setText fires this watcher again, but now the length is 20 and nothing
                // further happens. The cursor is then moved back to the end, position 20, because
                // setText moves it.
                if(s.toString().length() > 20) {
                    mEtNewPwd.setText(s.toString().substring(0, 20));
                    mEtNewPwd.setSelection(mEtNewPwd.getText().toString().length());

                    //编辑框的焦点方法
                    if (mEtNewPwd.hasFocus()) {
                        mEtNewPwd.setSelection(mEtNewPwd.getText().length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mBtnSubmit = view.findViewById(R.id.btn_change_pwd_submit);
        mBtnSubmit.setOnClickListener(v -> {
            // Both values are trimmed before sending. A second tap while a request is still
            // running is dropped by the use case's isWorking flag.
            mUseCase.changePassword(mEtOldPwd.getText().toString().trim(), mEtNewPwd.getText().toString().trim());
        });
        // Each field gets its own watcher, but every watcher checks both fields, so an edit in
        // either field re-evaluates the button.
        setClearIconVisibility(mEtOldPwd, mIvClearOldPwd);
        setClearIconVisibility(mEtNewPwd, mIvClearNewPwd);

        // Submit stays disabled until a watcher sees valid input in both fields.
        disableButton();
    }

    @Override
    public int layout() {
        return R.layout.change_password_piece;
    }

    /**
     * Adds a watcher that shows the given clear icon while its field has text and recomputes
     * whether submit is enabled. It also makes tapping the icon empty that field.
     */
    private void setClearIconVisibility(EditText editText, View view) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
                // The button is enabled when the new password is at least 6 characters and the old
                // one is not empty. For example, old "a" with new "12345" keeps it disabled, and
                // typing a sixth character enables it. The lengths are measured on the untrimmed
                // text.
                if(mEtNewPwd.getText().toString().length() < 6 ||
                        mEtOldPwd.getText().toString().isEmpty()) {
                    disableButton();
                } else {
                    enableButton();
                }
            }
        });
        // Emptying the field triggers afterTextChanged, which hides the icon and disables submit.
        view.setOnClickListener(v -> editText.setText(""));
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
    public void startRequest() {
        // The dialog is created once and reused for any later request from this screen.
        if(mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog();
        }
        getBox().add(mLoadingDialog);
    }

    @Override
    public void changePasswordSuccess() {
        // Removes the dialog added by startRequest before showing the result.
        if(mLoadingDialog != null) {
            getBox().remove(mLoadingDialog);
        }
        ToastUtil.showToast(getContext(), "密码修改成功");
        // After success the screen closes itself; on failure it stays open, with its fields
        // intact, so the user can submit again.
        remove();
    }

    @Override
    public void changePasswordFailed(String errorMsg) {
        if(mLoadingDialog != null) {
            getBox().remove(mLoadingDialog);
        }
        ToastUtil.showToast(getContext(), errorMsg);
    }
}
