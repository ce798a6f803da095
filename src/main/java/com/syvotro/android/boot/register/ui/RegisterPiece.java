/*
 * Registration screen that sends an SMS code to a phone and then submits phone, code and password.
 * onCreate builds the code use case (network and UI executors, reporting to a GetSimCodePresenter
 * constructed with this piece as its view) and the register use case (reporting straight to this
 * piece). onCreateView wires the three fields to one text watcher that gates both buttons from
 * their current lengths. The register flow reports back through startRequest, endRequest,
 * registerSuccess and registerFailed, which reuse one lazily created loading dialog.
 */
package com.syvotro.android.boot.register.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.syvotro.android.boot.R;
import com.syvotro.android.boot.loading.LoadingDialog;
import com.syvotro.android.boot.register.gateway.HttpRegisterGateway;
import com.syvotro.android.boot.register.interactor.IRegisterOutputPort;
import com.syvotro.android.boot.register.interactor.RegisterUseCase;
import com.syvotro.android.boot.sim_code.gateway.HttpGetSimCodeGateway;
import com.syvotro.android.boot.sim_code.interactor.GetSimCodeUseCase;
import com.syvotro.android.boot.sim_code.ui.GetSimCodePresenter;
import com.syvotro.android.boot.sim_code.ui.IGetSimCodeView;
import com.syvotro.android.boot.utils.ToastUtil;
import com.syvotro.android.boot.widget.BackBaseView;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.http.all.singleton.HttpTools;

/**
 * Registers an account: phone, the SMS code sent to it and a password of 6 to 20 characters.
 * Success closes the screen, back on the login form.
 */
public class RegisterPiece extends BackBaseView implements IGetSimCodeView, IRegisterOutputPort {

    private EditText mEtPhone;
    private EditText mEtSimCode;
    private EditText mEtPwd;
    private TextView mTvGetSimCode;
    private Button mBtnSubmit;
    private LoadingDialog loadingDialog;
    private GetSimCodePresenter getSimCodePresenter;
    private GetSimCodeUseCase getSimCodeUseCase;
    private RegisterUseCase registerUseCase;

    @Override
    public int layout() {
        return R.layout.register_piece;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The presenter is created first because the code use case takes it as its output.
        getSimCodePresenter = new GetSimCodePresenter(this);
        getSimCodeUseCase = new GetSimCodeUseCase(new HttpGetSimCodeGateway(HttpTools.getInstance()), ExecutorProvider.getInstance().networkExecutor(), ExecutorProvider.getInstance().uiExecutor(), getSimCodePresenter);
        // Unlike the code use case, this one gets no executors here and reports to this piece
        // directly.
        registerUseCase = new RegisterUseCase(new HttpRegisterGateway(HttpTools.getInstance()), this);
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        setTitleName("注册");
        showBack(true);
        mEtPhone = view.findViewById(R.id.et_register_phone);
        mEtSimCode = view.findViewById(R.id.et_register_sim_code);
        mEtPwd = view.findViewById(R.id.et_register_pwd);
        mTvGetSimCode = view.findViewById(R.id.tv_register_get_simCode);
        // The phone is read at click time; the watcher keeps this enabled only for an 11-character
        // phone.
        mTvGetSimCode.setOnClickListener(v -> getSimCodeUseCase.getSimCode(mEtPhone.getText().toString()));
        mBtnSubmit = view.findViewById(R.id.btn_register_submit);
        // All three values are read at click time; the only validation is the watcher that enables
        // this button.
        mBtnSubmit.setOnClickListener(v -> registerUseCase.register(mEtPhone.getText().toString(), mEtSimCode.getText().toString(), mEtPwd.getText().toString()));
        // One watcher serves all three fields and recomputes both buttons from their current
        // contents, whichever field changed.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean phoneReady = mEtPhone.getText().length() == 11;
                int pwdLength = mEtPwd.getText().length();
                // Submit needs exactly 11 phone characters, exactly 6 code characters and a
                // password of 6 to 20; lengths 11, 6 and 20 enable it, while 11, 6 and 21 disable
                // it.
                mBtnSubmit.setEnabled(phoneReady && mEtSimCode.getText().length() == 6 && pwdLength >= 6 && pwdLength <= 20);
                // A phone that is not 11 characters disables the code button at once. A full phone
                // re-enables it only while getSimCodePresenter.isWorking() is false, because
                // enableGetSimCodeButton also resets the label text.
                if (!phoneReady) {
                    disableGetSimCodeButton();
                } else if (!getSimCodePresenter.isWorking()) {
                    enableGetSimCodeButton();
                }
            }
        };
        mEtPhone.addTextChangedListener(watcher);
        mEtSimCode.addTextChangedListener(watcher);
        mEtPwd.addTextChangedListener(watcher);
        // Both buttons start disabled because the watcher runs only after an edit.
        mBtnSubmit.setEnabled(false);
        mTvGetSimCode.setEnabled(false);
    }

    @Override
    public void startRequest() {
        // The dialog is created once and reused for every request.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        }
        add(loadingDialog);
    }

    @Override
    public void endRequest() {
        // This guards an endRequest that arrives before any startRequest, when no dialog exists
        // yet.
        if (loadingDialog != null) {
            getBox().remove(loadingDialog);
        }
    }

    @Override
    public void registerSuccess() {
        endRequest();
        ToastUtil.showToast(getContext(), "注册成功");
        remove();
    }

    @Override
    public void registerFailed(String errorMsg) {
        endRequest();
        ToastUtil.showToast(getContext(), errorMsg);
    }

    @Override
    public void getSimCodeSuccess() {
        ToastUtil.showToast(getContext(), "验证码已发送");
    }

    @Override
    public void getSimCodeFailed(String errorMsg) {
        ToastUtil.showToast(getContext(), errorMsg);
    }

    @Override
    public void enableGetSimCodeButton() {
        mTvGetSimCode.setEnabled(true);
        // Enabling always restores the default label, overwriting any countdown text.
        mTvGetSimCode.setText("获取验证码");
    }

    @Override
    public void disableGetSimCodeButton() {
        // Disabling leaves the current label, such as a countdown, in place.
        mTvGetSimCode.setEnabled(false);
    }

    @Override
    public void startCountdown(int time) {
        // Shows the number with the seconds suffix, so 60 becomes "60秒".
        mTvGetSimCode.setText(String.format("%s秒", time));
    }

    @Override
    public void onDestroy() {
        // The countdown is stopped before teardown, since the presenter holds a reference to this
        // piece.
        getSimCodePresenter.stopCountdown();
        super.onDestroy();
    }
}
