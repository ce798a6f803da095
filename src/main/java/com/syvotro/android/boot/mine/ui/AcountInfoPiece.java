/*
 * Shows one user's account page: a title, the cash balance, up to five subsidy rows and a recharge
 * button. It renders the entity it was constructed with as soon as its view is created, and it
 * asks the server again each time it is shown. getUserInfoSuccess swaps in the new entity and
 * renders again. When the dynamic recharge switch is on, it also loads the recharge configuration
 * and hides the recharge button if no payment type is non-empty. Failures from either request
 * appear as toasts.
 */
package com.syvotro.android.boot.mine.ui;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.child.ui.ChildInfoStorage;
import com.syvotro.android.boot.get_recharge_config.gateway.HttpGetRechargeConfigGateway;
import com.syvotro.android.boot.get_recharge_config.interactor.GetRechargeConfigUseCase;
import com.syvotro.android.boot.get_recharge_config.ui.GetRechargeConfigPresenter;
import com.syvotro.android.boot.get_recharge_config.ui.GetRechargeConfigView;
import com.syvotro.android.boot.mine.entity.UserInfoEntity;
import com.syvotro.android.boot.mine.gateway.HttpUserInfoGateway;
import com.syvotro.android.boot.mine.interactor.IUserInfoOutputPort;
import com.syvotro.android.boot.mine.interactor.UserInfoUseCase;
import com.syvotro.android.boot.recharge.ui.RechargerCenterPager;
import com.syvotro.android.boot.utils.ToastUtil;
import com.syvotro.android.boot.widget.BackBaseView;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.http.all.singleton.HttpTools;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class AcountInfoPiece extends BackBaseView implements IUserInfoOutputPort, GetRechargeConfigView {

    private UserInfoEntity mUserInfoEntity;
    private TextView mTvCashAmount;
    private ConstraintLayout mCl_bg1;
    private ConstraintLayout mCl_bg2;
    private ConstraintLayout mCl_bg3;
    private ConstraintLayout mCl_bg4;
    private ConstraintLayout mCl_bg5;
    private UserInfoUseCase mUseCase;
    private List<ConstraintLayout> mClList;
    private List<TextView> mAcountList;
    private List<TextView> mAmountList;
    private TextView submit;
    private GetRechargeConfigUseCase getRechargeConfigUseCase;

    /**
     * The given entity drives the first render and supplies the supplier ids for both requests, so
     * it must not be null.
     */
    public AcountInfoPiece(UserInfoEntity userInfoEntity) {
        this.mUserInfoEntity = userInfoEntity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both use cases report back to this piece: user info through IUserInfoOutputPort, and the
        // recharge config through a presenter wrapping this view.
        mUseCase = new UserInfoUseCase(new HttpUserInfoGateway(HttpTools.getInstance()), this);
        getRechargeConfigUseCase = new GetRechargeConfigUseCase(new HttpGetRechargeConfigGateway(), ExecutorProvider.getInstance().networkExecutor(), ExecutorProvider.getInstance().uiExecutor(), new GetRechargeConfigPresenter(this));

    }

    @Override
    public void onShown() {
        super.onShown();
        // Runs on every show, so returning to the page reloads balances; the result arrives in
        // getUserInfoSuccess or getUserInfoFailed.
        mUseCase.getUserInfo(String.valueOf(mUserInfoEntity.supplierId), mUserInfoEntity.supplierUserId);
    }

    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);
        setTitleName(mUserInfoEntity.userName + "的账户");
        mTvCashAmount = view.findViewById(R.id.tv_balance_amount);
        mCl_bg1 = view.findViewById(R.id.constraintLayout1);
        mCl_bg2 = view.findViewById(R.id.constraintLayout2);
        mCl_bg3 = view.findViewById(R.id.constraintLayout3);
        mCl_bg4 = view.findViewById(R.id.constraintLayout4);
        mCl_bg5 = view.findViewById(R.id.constraintLayout5);
        TextView tv_acount1 = view.findViewById(R.id.tv_meal_acount1);
        TextView tv_acount2 = view.findViewById(R.id.tv_meal_acount2);
        TextView tv_acount3 = view.findViewById(R.id.tv_meal_acount3);
        TextView tv_acount4 = view.findViewById(R.id.tv_meal_acount4);
        TextView tv_acount5 = view.findViewById(R.id.tv_meal_acount5);
        TextView tv_amount1 = view.findViewById(R.id.tv_meal_amount1);
        TextView tv_amount2 = view.findViewById(R.id.tv_meal_amount2);
        TextView tv_amount3 = view.findViewById(R.id.tv_meal_amount3);
        TextView tv_amount4 = view.findViewById(R.id.tv_meal_amount4);
        TextView tv_amount5 = view.findViewById(R.id.tv_meal_amount5);

        // The three lists share indexes 0 to 4, so one supplement "index" value selects the row
        // background, the name label and the amount label together.
        mClList = Arrays.asList(mCl_bg1, mCl_bg2, mCl_bg3, mCl_bg4, mCl_bg5);
        mAcountList = Arrays.asList(tv_acount1, tv_acount2, tv_acount3, tv_acount4, tv_acount5);
        mAmountList = Arrays.asList(tv_amount1, tv_amount2, tv_amount3, tv_amount4, tv_amount5);
        // Renders right away from whatever entity is held, before any fetch result arrives.
        loadAcountInfo();
        submit = view.findViewById(R.id.tv_balance_submit);
        submit.setOnClickListener(v -> {
            // Pushes the recharge center page for the currently held user onto box 0.
            Boxes.getInstance().getBox(0).add(new RechargerCenterPager(mUserInfoEntity));
        });
        // The recharge config is only requested when the dynamic recharge switch is on; otherwise
        // nothing here hides the button.
        if (ChildInfoStorage.getInstance(getContext()).switchConfig.getSwitchConfig().dynamicRechargeEnable) {
            getRechargeConfigUseCase.getRechargeConfig(String.valueOf(mUserInfoEntity.supplierId), mUserInfoEntity.supplierUserId);
        }
    }

    /**
     * 加载账户信息
     */
    private void loadAcountInfo() {
        // cashBalance is in cents: 12345 becomes 123.45 and shows as "¥ 123.45" with the default
        // locale's NumberFormat. A null balance leaves the previous text unchanged.
        if (mUserInfoEntity.cashBalance != null) {
            mTvCashAmount.setText(String.format("¥ %s", NumberFormat.getInstance().format(mUserInfoEntity.cashBalance.intValue() / 100d)));
        }

        // 遍历一级补贴列表
        for (ConstraintLayout cl : mClList) {
            // Hiding every row first means rows missing from a fresh response stop showing the old
            // values.
            cl.setVisibility(View.GONE);
        }
        // Each map needs "index" from 0 to 4 and "name" and "amount" as integer strings. A missing
        // or non-numeric index or amount throws NumberFormatException, an index outside 0 to 4
        // throws IndexOutOfBoundsException, and a null list throws NullPointerException.
        for (Map<String, String> map : mUserInfoEntity.supplementList) {
            int index = Integer.parseInt(map.get("index"));
            mClList.get(index).setVisibility(View.VISIBLE);
            String name = map.get("name");
            mAcountList.get(index).setText(name);
            int amount = Integer.parseInt(map.get("amount"));
            // Amount is in cents: -250 shows as ¥-2.50 and is then coloured red.
            mAmountList.get(index).setText(String.format("¥%.2f", amount / 100f));
            if (amount < 0) {
                mAmountList.get(index).setTextColor(0xFFFF5D71);//红色
            }
        }
    }

    @Override
    public int layout() {
        return R.layout.pager_acount_info;
    }

    @Override
    public void getUserInfoSuccess(UserInfoEntity response) {
        // Replacing the held entity means later fetches and the recharge page use the fresh ids
        // and values.
        mUserInfoEntity = response;
        loadAcountInfo();
    }

    @Override
    public void getUserInfoFailed(String errorMsg) {
        ToastUtil.showToast(getContext(), errorMsg);
    }

    @Override
    public void showErrorMessage(String errorMsg) {
        ToastUtil.showToast(getContext(), errorMsg);
    }


    @Override
    public void getRechargeConfigSucceed(String[] paymentTypeList) {
        // An empty array, or one whose entries are all null or empty, hides the button.
        if (!hasAvailableChannel(paymentTypeList)) {
            submit.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true at the first entry that is neither null nor empty: {"", null, "x"} gives true,
     * while {} and {"", null} give false.
     */
    private boolean hasAvailableChannel(String[] channel) {
        for (String s : channel) {
            if (!TextUtils.isEmpty(s)) {
                return true;
            }
        }
        return false;
    }
}
