/*
 * A recharge screen that shows the current cash balance and lets the user pick a preset amount or
 * type one. It turns that amount into fen and asks the order use case to create a recharge order.
 * refreshData calls mUserInfoUseCase, which is built in onCreate, so that use case must exist
 * before onShown runs. Both use cases report back through the output-port callbacks below. Each
 * callback removes the shared loading dialog from box 0. A successful order pushes a
 * RechargePayPager onto that same box.
 */
package com.syvotro.android.boot.recharge.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.child.entity.ChildInfo;
import com.syvotro.android.boot.child.ui.ChildInfoStorage;
import com.syvotro.android.boot.loading.LoadingDialog;
import com.syvotro.android.boot.mine.entity.UserInfoEntity;
import com.syvotro.android.boot.mine.gateway.HttpUserInfoGateway;
import com.syvotro.android.boot.mine.interactor.IUserInfoOutputPort;
import com.syvotro.android.boot.mine.interactor.UserInfoUseCase;
import com.syvotro.android.boot.recharge.dto.RechargeListBean;
import com.syvotro.android.boot.recharge.gateway.HttpRechargeOrderCreateRecordGateway;
import com.syvotro.android.boot.recharge.interactor.RechargeOrderCreateOutputPort;
import com.syvotro.android.boot.recharge.interactor.RechargeOrderCreateUseCase;
import com.syvotro.android.boot.utils.ToastUtil;
import com.syvotro.android.boot.widget.BackBaseView;
import com.syvotro.android.keyboard_util.KeyboardUtil;
import com.melvenex.http.all.singleton.HttpTools;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class RechargerCenterPager extends BackBaseView implements
    RechargeOrderCreateOutputPort, IUserInfoOutputPort {
    private EditText mEt_money;
    private RadioGroup mRg_money_bg;
    private TextView mTv_balance_amount;
    private TextView mTv_submit;
    private TextView mTv_toList;
    /**
     * The preset buttons, in the order they are added in initView. The text watcher parses each
     * label with its last character removed and compares the number with the typed value.
     */
    private List<RadioButton> mRbList = new ArrayList<>();

    private RechargeOrderCreateUseCase mUseCase;
    /**
     * Created on the first startRequest and reused after that. Every callback removes it only if
     * it has been created.
     */
    private LoadingDialog loadingDialog;
    private UserInfoUseCase mUserInfoUseCase;
    /**
     * When this is null, the user IDs come from the stored ChildInfo instead. The value is also
     * handed to the order gateway and to the pay pager.
     */
    private UserInfoEntity mUserInfoEntity;

    /**
     * @param mUserInfoEntity null时默认为小人
     */
    public RechargerCenterPager(UserInfoEntity mUserInfoEntity) {
        this.mUserInfoEntity = mUserInfoEntity;
    }

    /**
     * 返回 页面布局
     *
     * @return 布局文件id
     */
    @Override
    public int layout() {
        return R.layout.pager_recharge_center;
    }

    @Override
    public void onShown() {
        super.onShown();
        refreshData();
    }

    /**
     * supplierId is turned into a string by appending "". If there is no entity and no stored
     * child info, no request is sent and the balance text stays as it was.
     */
    public void refreshData() {
        if (mUserInfoEntity == null) {
            ChildInfo childInfo = ChildInfoStorage.getInstance(getContext())
                .getChildInfo();
            if (childInfo != null) {
                mUserInfoUseCase.getUserInfo(childInfo.supplierId + "",
                    childInfo.supplierUserId);
            }
        } else {
            mUserInfoUseCase.getUserInfo(mUserInfoEntity.supplierId + "",
                mUserInfoEntity.supplierUserId);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mUserInfoUseCase = new UserInfoUseCase(new HttpUserInfoGateway(
            HttpTools.getInstance()), this);
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        setTitleName("充值中心");
        showTitleRightTxt(false);

        // Built here rather than in onCreate because the gateway needs mUserInfoEntity, and this
        // page is passed as the output port.
        mUseCase = new RechargeOrderCreateUseCase(
            new HttpRechargeOrderCreateRecordGateway(HttpTools.getInstance(),
                mUserInfoEntity), this);
        initView(view);
    }

    private void initView(View view) {
        mTv_balance_amount = view.findViewById(R.id.tv_balance_amount);
        mEt_money = view.findViewById(R.id.et_balance_acount_money);
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            // Each edit clears the preset selection and then rechecks the button whose number
            // matches the input. Only when the input is non-empty are all buttons reset to grey
            // and the match turned white. For example, a label whose numeric part is 50 becomes
            // checked when the user types "50".
            @Override
            public void afterTextChanged(Editable s) {
                String inputStr = s.toString();
                double inputValue = 0;
                mRg_money_bg.clearCheck();
                if (!TextUtils.isEmpty(inputStr)) {
                    // A leading dot is given a zero, so ".5" parses as 0.5.
                    if (inputStr.startsWith(".")) {
                        inputStr = "0" + inputStr;
                    }
                    inputValue = Double.parseDouble(inputStr);
                    for (RadioButton radioButton : mRbList) {
                        String itemTitle = radioButton.getText().toString();
                        radioButton.setTextColor(Color.parseColor("#666666"));
                        double itemValue = Double.parseDouble(itemTitle
                            .substring(0, itemTitle.length() - 1));
                        if (itemValue == inputValue) {
                            radioButton.setChecked(true);
                            radioButton.setTextColor(Color.parseColor("#ffffff"));
                        }
                    }
                }
                // The watcher removes itself before calling setText so that rewriting the field
                // does not trigger it again, and it re-attaches at the end. Any value of 1000 or
                // more becomes "999.99" and a toast is shown. Otherwise the same text is written
                // back, and the cursor is moved to the end.
                mEt_money.removeTextChangedListener(this);
                if (inputValue >= 1000) {
                    mEt_money.setText("999.99");
                    ToastUtil.showToast(getContext(), "充值金额最大999.99");
                } else {
                    mEt_money.setText(s.toString());
                }
                mEt_money.setSelection(mEt_money.getText().length());
                mEt_money.addTextChangedListener(this);
            }
        };
        mEt_money.addTextChangedListener(textWatcher);
        mRg_money_bg = view.findViewById(R.id.rg_balance_money);
        RadioButton rb_ten = view.findViewById(R.id.rb_balance_money_ten);
        // A preset button writes its amount into the field only when it becomes checked. Uncheck
        // events, such as those from clearCheck in the watcher, are ignored.
        rb_ten.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isChecked) {
                return;
            }
            mEt_money.setText("30");
            mEt_money.setSelection(mEt_money.getText().length());
        });
        RadioButton rb_twenty = view.findViewById(R.id.rb_balance_money_twenty);
        rb_twenty.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isChecked) {
                return;
            }
            mEt_money.setText("50");
            mEt_money.setSelection(mEt_money.getText().length());
        });
        RadioButton rb_fifty = view.findViewById(R.id.rb_balance_money_fifty);
        rb_fifty.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isChecked) {
                return;
            }
            mEt_money.setText("100");
            mEt_money.setSelection(mEt_money.getText().length());
        });
        RadioButton rb_hundred = view.findViewById(R.id.rb_balance_money_hundred);
        rb_hundred.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isChecked) {
                return;
            }
            mEt_money.setText("200");
            mEt_money.setSelection(mEt_money.getText().length());
        });
        mRbList.add(rb_ten);
        mRbList.add(rb_twenty);
        mRbList.add(rb_fifty);
        mRbList.add(rb_hundred);
        mTv_submit = view.findViewById(R.id.tv_balance_submit);
        // An empty field shows a toast and sends nothing. Otherwise the amount in yuan is
        // converted to fen and rounded. For example, 12.34 × 100 gives 1233.9999…, which rounds to
        // 1234. The order is then sent as the string "1234".
        mTv_submit.setOnClickListener(v -> {
            KeyboardUtil.getInstance().hideKeyboard();
            if (TextUtils.isEmpty(mEt_money.getText().toString())) {
                ToastUtil.showToast(getContext(), "请输入充值金额");
                return;
            }
            // 100.00元=10000分
            double money = Double
                .parseDouble(mEt_money.getText().toString());
            int fen = (int) Math.round(money * 100);
            mUseCase.toRechargeOrderCreate(String.valueOf(fen));
        });
        mTv_toList = view.findViewById(R.id.tv_balance_to_list);
        // The link to the recharge list is always hidden on this page.
        mTv_toList.setVisibility(View.GONE);
    }

    @Override
    public void startRequest() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        }
        // The shared dialog instance is shown by adding it to box 0. The callbacks remove that
        // same instance.
        Boxes.getInstance().getBox(0).add(loadingDialog);
    }

    @Override
    public void createRechargeOrderSuccess(RechargeListBean.RechargeBean bean) {
        if (loadingDialog != null) {
            Boxes.getInstance().getBox(0).remove(loadingDialog);
        }
        // The created order and the same user entity go to the payment page, which is pushed above
        // this one.
        Boxes.getInstance().getBox(0).add(new RechargePayPager(bean,mUserInfoEntity));
    }

    @Override
    public void createRechargeOrderFailed(String errMsg) {
        if (loadingDialog != null) {
            Boxes.getInstance().getBox(0).remove(loadingDialog);
        }
        ToastUtil.showToast(getContext(), errMsg);
    }

    @Override
    public void getUserInfoSuccess(UserInfoEntity response) {
        if (loadingDialog != null) {
            Boxes.getInstance().getBox(0).remove(loadingDialog);
        }
        // cashBalance is read as whole fen through intValue, divided by 100.0, and formatted with
        // the default-locale NumberFormat. For example, 12345 becomes "¥ 123.45", and trailing
        // zeros are dropped.
        mTv_balance_amount.setText(String.format("¥ %s", NumberFormat.getInstance().format(response.cashBalance.intValue() / 100.0)));
    }

    @Override
    public void getUserInfoFailed(String errorMsg) {
        // A failure only hides the loading dialog. The old balance text and no message are left in
        // place.
        if (loadingDialog != null) {
            Boxes.getInstance().getBox(0).remove(loadingDialog);
        }
    }
}
