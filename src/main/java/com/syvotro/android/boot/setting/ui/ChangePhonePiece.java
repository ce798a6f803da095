/*
 * Form for changing a phone number, either the account's own or an emergency contact's, as chosen
 * by type. Text watchers keep the phone field to eleven characters starting with 1, and keep the
 * code field to six characters while the code button is visible. After every edit they also decide
 * which buttons are enabled. Tapping the code button sends the typed number to GetSimCodeUseCase,
 * whose presenter is consulted before the button is re-enabled. Submit sends the trimmed number
 * and code to ChangePhoneUseCase, which reports back to this piece as its output port.
 */
package com.syvotro.android.boot.setting.ui;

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

import com.syvotro.android.block.Result;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.loading.LoadingDialog;
import com.syvotro.android.boot.mine.entity.UserInfoEntity;
import com.syvotro.android.boot.setting.gateway.HttpChangePhoneGateway;
import com.syvotro.android.boot.setting.interactor.ChangePhoneUseCase;
import com.syvotro.android.boot.setting.interactor.IChangePhoneOutputPort;
import com.syvotro.android.boot.sim_code.gateway.HttpGetSimCodeGateway;
import com.syvotro.android.boot.sim_code.interactor.GetSimCodeUseCase;
import com.syvotro.android.boot.sim_code.ui.GetSimCodePresenter;
import com.syvotro.android.boot.sim_code.ui.IGetSimCodeView;
import com.syvotro.android.boot.utils.ToastUtil;
import com.syvotro.android.boot.widget.BackBaseView;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.http.all.singleton.HttpTools;

public class ChangePhonePiece extends BackBaseView implements IChangePhoneOrPwdView, IGetSimCodeView, IChangePhoneOutputPort {

    /**
     * Besides the title, this value is handed to HttpChangePhoneGateway in onCreate.
     */
    private int type;// 0 修改手机号   其他：修改紧急联系人手机号


    /**
     * Both arguments are only stored here and are used when onCreate builds the gateway, so they
     * must be set before the piece is created; SettingPiece passes a null entity.
     */
    public ChangePhonePiece(int type, UserInfoEntity userInfoEntity) {
        this.type = type;
        mUserInfoEntity = userInfoEntity;
    }
    private EditText mEtPhone;
    private EditText mEtSimCode;
    private TextView mTvGetSimCode;
    private Button mBtnSubmit;

    private ImageView mIvClearPhone;
    private ImageView mIvClearSimCode;
    private String phoneStr;

    private LoadingDialog mLoadingDialog;

    private ChangePhoneUseCase mUseCase;
    private GetSimCodePresenter getSimCodePresenter;
    private GetSimCodeUseCase getSimCodeUseCase;
    private UserInfoEntity mUserInfoEntity;

    /**
     * Reads the field live rather than phoneStr, so it returns the current trimmed input and needs
     * onCreateView to have run first.
     */
    public String getPhoneStr() {
        return mEtPhone.getText().toString().trim();
    }

    public void onCreate() {
        super.onCreate();
        // The presenter is built first because the code use case takes it as its output.
        getSimCodePresenter = new GetSimCodePresenter(this);
        getSimCodeUseCase = new GetSimCodeUseCase(
                new HttpGetSimCodeGateway(HttpTools.getInstance()),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                getSimCodePresenter
        );
        // Unlike the code use case, no executors are passed here, and this piece itself is the
        // output port for the change result.
        mUseCase = new ChangePhoneUseCase(new HttpChangePhoneGateway(HttpTools.getInstance(), type, mUserInfoEntity),this);
    }

    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);
        setTitleName(type == 0 ? "修改手机号" : "修改紧急联系人手机号");
        mEtPhone = view.findViewById(R.id.et_change_phone);
        mEtSimCode = view.findViewById(R.id.et_change_phone_simcode);
        mTvGetSimCode = view.findViewById(R.id.tv_change_phone_get_simcode);
        // 设置短信验证码输入框为数字输入
        mEtSimCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        mTvGetSimCode.setOnClickListener(v ->
                getSimCodeUseCase.getSimCode(mEtPhone.getText().toString())
        );
        // Stays disabled until the phone field reaches eleven characters and the presenter is not
        // working.
        mTvGetSimCode.setEnabled(false);


        mIvClearPhone = view.findViewById(R.id.iv_clear_phone);
        mIvClearPhone.setVisibility(View.GONE);//隐藏右侧清除按钮
        mIvClearPhone.setOnClickListener(v -> mEtPhone.setText(""));
        mIvClearSimCode = view.findViewById(R.id.iv_clear_simcode);
        mIvClearSimCode.setVisibility(View.GONE);//隐藏右侧清除按钮
        mIvClearSimCode.setOnClickListener(v -> mEtSimCode.setText(""));

        mBtnSubmit = view.findViewById(R.id.btn_change_phone_submit);
        mBtnSubmit.setOnClickListener(v -> changePwd());

        // These watchers are attached before the length-limiting ones below, so each edit of
        // either field runs both sets.
        setClearIconVisibility(mEtPhone, mIvClearPhone);
        setClearIconVisibility(mEtSimCode, mIvClearSimCode);
        // Submit starts disabled and is enabled only once both fields hold text.
        disableButton();

        //监听输入框输入
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //如果首位不是1，删除首字符
                if (s.toString().length() == 1 && !s.toString().equals("1")) {
                    mEtPhone.setText("");
                }
                //最多只能输入11位
                if (s.toString().length() > 11) {
                    // Pasting "123456789012" leaves "12345678901"; the setText re-enters this
                    // watcher with length 11, so the cut happens once.
                    mEtPhone.setText(s.toString().substring(0, 11));
                    mEtPhone.setSelection(mEtPhone.getText().toString().length());
                    //光标设置到最后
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
                //获取验证码的控件可见时，验证码最多6位
                if(mTvGetSimCode.getVisibility() == View.VISIBLE) {
                    // Example: "1234567" is cut to "123456", and the cursor is moved to the end if
                    // the field has focus.
                    if(mEtSimCode.getText().toString().length() > 6) {
                        String first = mEtSimCode.getText().toString();
                        mEtSimCode.setText(first.substring(0, 6));
                        //光标设置到最后
                        if (mEtSimCode.hasFocus()) {
                            mEtSimCode.setSelection(mEtSimCode.getText().length());
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void changePwd() {
        // Only the length is checked here; the submit button stays disabled while either field is
        // empty.
        if(mEtPhone.getText().toString().trim().length() != 11) {
            ToastUtil.showToast(getContext(), "请输入有效的手机号");
            return;
        }
        mUseCase.changePhone(
                mEtPhone.getText().toString().trim(),
                mEtSimCode.getText().toString().trim()
        );
    }

    @Override
    public int layout() {
        return R.layout.change_phone_piece;
    }

    /*
        根据输入内容显示或隐藏清除图标，
        并更新提交按钮和获取验证码按钮的状态
     */
    private void setClearIconVisibility(EditText editText, View imageView) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
                // Uses untrimmed text, so a field holding only spaces still counts as filled.
                if (!mEtPhone.getText().toString().isEmpty() && !mEtSimCode.getText().toString().isEmpty()) {
                    enableButton();
                } else {
                    disableButton();
                }
                // Example: with 10 characters the code button is disabled; at 11 it is enabled
                // only when getSimCodePresenter.isWorking() is false, and otherwise left as it is.
                if (mEtPhone.getText().toString().length() < 11) {
                    disableGetSimCodeButton();
                } else {
                    if (!getSimCodePresenter.isWorking()) {
                        enableGetSimCodeButton();
                    }
                }
            }
        });
        imageView.setOnClickListener(v -> editText.setText(""));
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
        // Restores the label, overwriting any seconds text written by startCountdown.
        mTvGetSimCode.setText("获取验证码");
    }

    @Override
    public void disableGetSimCodeButton() {
        mTvGetSimCode.setEnabled(false);
    }

    @Override
    public void startCountdown(int time) {
        // Example: 60 is shown as "60秒"; the enabled state is not touched here.
        mTvGetSimCode.setText(String.format("%s秒", time));
    }

    @Override
    public void endRequest() {
        // The null check covers a call made before startRequest ever created the dialog.
        if (mLoadingDialog != null) {
            getBox().remove(mLoadingDialog);
        }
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
    public void startRequest() {
        // One dialog is created lazily and reused for every later request.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog();
        }
        add(mLoadingDialog);
    }

    @Override
    public void changePhoneSuccess() {
        if (mLoadingDialog != null) {
            getBox().remove(mLoadingDialog);
        }
        ToastUtil.showToast(getContext(), "手机号修改成功");
        // Closes this piece with Result.OK.
        remove(Result.OK);
    }

    @Override
    public void changePhoneFailed(String errorMsg) {
        // The piece stays open after a failure, so the user can submit again.
        if (mLoadingDialog != null) {
            getBox().remove(mLoadingDialog);
        }
        ToastUtil.showToast(getContext(), errorMsg);
    }
}
