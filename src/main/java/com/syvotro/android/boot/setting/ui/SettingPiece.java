/*
 * Settings screen with cache clearing, phone and password change, update check, feedback, legal
 * pages and logout. Update checks and logout each run through a use case that reports back to this
 * piece. They share one lazily created loading dialog on box 0 with cache clearing. Logout first
 * asks for confirmation, then sends the stored token, and on success replaces everything on box 0
 * with the login screen.
 */
package com.syvotro.android.boot.setting.ui;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mankebao.canteen.confirm.ConfirmDialog;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.BuildConfig;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.WebViewPiece;
import com.syvotro.android.boot.checkUpdate.UpdateUtils;
import com.syvotro.android.boot.checkUpdate.entity.CheckUpdateEntity;
import com.syvotro.android.boot.checkUpdate.gateway.HTTPCheckUpdateGateway;
import com.syvotro.android.boot.checkUpdate.interactor.CheckUpdateOutputPort;
import com.syvotro.android.boot.checkUpdate.interactor.CheckUpdateUseCase;
import com.syvotro.android.boot.checkUpdate.ui.CheckUpdateDialog;
import com.syvotro.android.boot.loading.LoadingDialog;
import com.syvotro.android.boot.login.ui.LoginPiece;
import com.syvotro.android.boot.login.ui.UserInfoStorage;
import com.syvotro.android.boot.setting.gateway.HttpLogoutGateway;
import com.syvotro.android.boot.setting.interactor.LogoutUseCase;
import com.syvotro.android.boot.utils.CacheManager;
import com.syvotro.android.boot.utils.ToastUtil;
import com.syvotro.android.boot.widget.BackBaseView;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class SettingPiece extends BackBaseView implements IlogoutView, CheckUpdateOutputPort {
    private TextView mTvCacheSize;
    /**
     * Shared by cache clearing, update checks and logout requests, and created by whichever of
     * them runs first.
     */
    private LoadingDialog loadingDialog;

    /**
     * Kept as a field because checkUpdateFailed reads its error message.
     */
    private HTTPCheckUpdateGateway mGateway;
    private CheckUpdateUseCase mUseCase;
    private LogoutUseCase logoutUseCase;

    @Override
    public void onCreate() {
        super.onCreate();
        mGateway = new HTTPCheckUpdateGateway(HttpTools.getInstance());
        ExecutorService taskExecutor = ExecutorProvider.getInstance().networkExecutor();
        Executor responseHandler = ExecutorProvider.getInstance().uiExecutor();
        mUseCase = new CheckUpdateUseCase(mGateway, taskExecutor, responseHandler, this);
    }

    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);
        setTitleName("设置");
        showBack(true);
        // LogoutPresenter routes the results back to this piece's IlogoutView methods.
        logoutUseCase = new LogoutUseCase(
                new HttpLogoutGateway(HttpTools.getInstance()),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                new LogoutPresenter(this, getContext())
        );

        mTvCacheSize = view.findViewById(R.id.tv_cache_size);
        mTvCacheSize.setText(CacheManager.getInstance().getTotalCacheSize(getContext()));
        view.findViewById(R.id.clear_cache).setOnClickListener(v -> {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog();
            }
            // Clearing runs on this thread and the label is set to "0K" without measuring again;
            // the dialog is removed 1000 ms later by a Handler on this thread's looper.
            Boxes.getInstance().getBox(0).add(loadingDialog);
            CacheManager.getInstance().clearAllCache(getContext());
            mTvCacheSize.setText("0K");
            new Handler().postDelayed(() -> {
                Boxes.getInstance().getBox(0).remove(loadingDialog);
            }, 1000);
        });
        view.findViewById(R.id.change_phone).setOnClickListener(v -> {
            // Type 0 changes the account's own number, and no user entity is passed.
            Boxes.getInstance().getBox(0).add(new ChangePhonePiece(0, null));
        });
        view.findViewById(R.id.change_pwd).setOnClickListener(v -> {
            Boxes.getInstance().getBox(0).add(new ChangePasswordPiece());
        });
        view.findViewById(R.id.check_update).setOnClickListener(v -> {
            mUseCase.startCheckUpdate();
        });
        view.findViewById(R.id.btn_logout).setOnClickListener(v -> logout());

        findViewById(R.id.piece_setting_feedback).setOnClickListener(v -> Boxes.getInstance().getBox(0).add(new FeedbackPiece()));
        findViewById(R.id.piece_setting_privacy).setOnClickListener(v -> Boxes.getInstance().getBox(0).add(new WebViewPiece("隐私政策", "https://portal.example/other/ssxy_ys.html")));
        findViewById(R.id.piece_setting_agreement).setOnClickListener(v -> Boxes.getInstance().getBox(0).add(new WebViewPiece("用户协议", "https://portal.example/other/ssxy_yh.html")));
        ( (TextView) view.findViewById(R.id.tv_version_code)).setText(String.format("v%s", BuildConfig.VERSION_NAME));
    }

    private void logout(){
        // The confirm dialog's callback receives its result; only Result.OK starts logout, using
        // the stored account's jwtToken.
        Boxes.getInstance().getBox(0).add(new ConfirmDialog("退出登录？"), (result, piece) -> {
            if(result == Result.OK){
                logoutUseCase.logout(UserInfoStorage.getInstance(getContext()).getAccount().jwtToken);
            }
        });
    }

    @Override
    public int layout() {
        return R.layout.setting_piece;
    }

    @Override
    public void startRequest() {
        // Same lazy creation as startCheckUpdate and cache clearing, so all three add the one
        // instance.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        }
        Boxes.getInstance().getBox(0).add(loadingDialog);
    }

    @Override
    public void endRequest() {
        if (loadingDialog != null) {
            Boxes.getInstance().getBox(0).remove(loadingDialog);
        }
    }

    @Override
    public void logoutSuccess() {
        ToastUtil.showToast(getContext(), "退出登录成功");
        // Removes every piece on box 0, this one included, and then shows the login screen.
        Boxes.getInstance().getBox(0).removeAllPieces();
        Boxes.getInstance().getBox(0).add(new LoginPiece(true));
    }

    @Override
    public void logoutFailed(String errorMsg) {
        ToastUtil.showToast(getContext(), errorMsg);
    }

    @Override
    public void startCheckUpdate() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        }
        Boxes.getInstance().getBox(0).add(loadingDialog);
    }

    @Override
    public void checkUpdateSuccess(CheckUpdateEntity checkUpdateEntity) {
        if (loadingDialog != null) {
            Boxes.getInstance().getBox(0).remove(loadingDialog);
        }
        // Example: local 5 with server 6 opens the update dialog; a local code of 6 or higher
        // shows the up-to-date toast.
        int versionCode = UpdateUtils.getLocalCodeVersion();
        if (versionCode < checkUpdateEntity.versionCode) {
            CheckUpdateDialog checkUpdateDialog = new CheckUpdateDialog(checkUpdateEntity);
            Boxes.getInstance().getBox(0).add(checkUpdateDialog);
            // UpdateUtils.clearUpateApk runs only on the path where the server reports a newer
            // version.
            UpdateUtils.clearUpateApk();
        } else {
            ToastUtil.showToast(getContext(), "当前已是最新版本");
        }
    }

    @Override
    public void checkUpdateFailed() {
        if (loadingDialog != null) {
            Boxes.getInstance().getBox(0).remove(loadingDialog);
        }
        // The callback carries no argument, so the message is read from the gateway.
        ToastUtil.showToast(getContext(), mGateway.getErrorMessage());
    }
}
