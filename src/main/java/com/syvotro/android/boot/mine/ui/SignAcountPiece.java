/*
 * Shows a user's withholding account and lets them cancel the payment agreement. The button opens
 * AgreementUnbindDialog, and only an OK result sends the cancel request through
 * CancelAgreementUseCase. Its output-port callbacks show a loading dialog in box 0 on start and
 * remove it on success or failure. Success also closes this piece.
 */
package com.syvotro.android.boot.mine.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.child.gateway.HttpCancelAgreementGateway;
import com.syvotro.android.boot.child.interactor.CancelAgreementUseCase;
import com.syvotro.android.boot.child.interactor.ICancleAgreementOutputPort;
import com.syvotro.android.boot.loading.LoadingDialog;
import com.syvotro.android.boot.mine.entity.UserInfoEntity;
import com.syvotro.android.boot.utils.ToastUtil;
import com.syvotro.android.boot.widget.BackBaseView;
import com.melvenex.http.all.singleton.HttpTools;

public class SignAcountPiece extends BackBaseView implements ICancleAgreementOutputPort {

    private UserInfoEntity mEntity;
    private CancelAgreementUseCase mUseCase;
    private LoadingDialog mLoadingDialog;

    @Override
    public int layout() {
        return R.layout.sign_acount_piece;
    }

    public SignAcountPiece(UserInfoEntity entity) {
        mEntity = entity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created once in onCreate so the start, success and failure callbacks all add and remove
        // the same dialog instance.
        mLoadingDialog = new LoadingDialog();
        mUseCase = new CancelAgreementUseCase(new HttpCancelAgreementGateway(HttpTools.getInstance()), this);
    }

    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);
        setTitleName("付款账户");
        ((TextView) view.findViewById(R.id.tv_sign_acount)).setText(mEntity.withholdAccount);
        view.findViewById(R.id.btn_unbind_submit).setOnClickListener(v -> {
            Boxes.getInstance().getBox(0).add(new AgreementUnbindDialog(), (result, piece) -> {
                if (result == Result.OK) {
                    mUseCase.cancleAgreement(String.valueOf(mEntity.supplierId), mEntity.supplierUserId);
                }
            });
        });
    }

    @Override
    public void startCancleAgreement() {
        Boxes.getInstance().getBox(0).add(mLoadingDialog);
    }

    @Override
    public void cancleAgreementSuccess() {
        Boxes.getInstance().getBox(0).remove(mLoadingDialog);
        // Closes the page before the toast. The toast still uses this piece's context.
        remove();
        ToastUtil.showToast(getContext(), "解约成功");
    }

    @Override
    public void cancleAgreementFailed(String errMsg) {
        Boxes.getInstance().getBox(0).remove(mLoadingDialog);
        ToastUtil.showToast(getContext(), errMsg);
    }
}
