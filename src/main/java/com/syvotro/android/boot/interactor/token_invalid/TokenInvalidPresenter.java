package com.syvotro.android.boot.interactor.token_invalid;

import com.melvenex.canteen.activity.singleton.Activities;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.http.all.singleton.HttpTools;
import com.syvotro.android.boot.utils.ToastUtil;

/**
 * Shows an invalid login: tells the user and stops sending the stale token.
 */
public class TokenInvalidPresenter implements UserTokenInvalidOutputPort {

    @Override
    public void userTokenInvalid(String str) {
        HttpTools.getInstance().getHttpTool().removeHeader("Authorization");
        ExecutorProvider.getInstance().uiExecutor().execute(() -> {
            ToastUtil.showToast(Activities.getInstance().getContext(), str);
            // TODO(login issue): UserInfoStorage.getInstance(context).clearToken(), then
            // Boxes.getInstance().getBox(0).removeAllPieces() and add(new LoginPiece(true)).
        });
    }
}
