/*
 * Reacts to an invalid login in two stages. It first drops the Authorization header from the
 * shared HTTP tool, on whatever thread reports the problem. It then shows the message on the UI
 * thread, clears the stored token, and puts a login piece in place of the pieces in box 0.
 */
package com.syvotro.android.boot.interactor.token_invalid;

import com.melvenex.canteen.activity.singleton.Activities;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.http.all.singleton.HttpTools;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.login.ui.LoginPiece;
import com.syvotro.android.boot.login.ui.UserInfoStorage;
import com.syvotro.android.boot.utils.ToastUtil;

/**
 * Shows an invalid login: tells the user, forgets the stale token and goes back to the login.
 */
public class TokenInvalidPresenter implements UserTokenInvalidOutputPort {

    @Override
    public void userTokenInvalid(String str) {
        // Done before anything is posted, so requests sent from now on go without the stale token,
        // even before the UI work runs.
        HttpTools.getInstance().getHttpTool().removeHeader("Authorization");
        ExecutorProvider.getInstance().uiExecutor().execute(() -> {
            ToastUtil.showToast(Activities.getInstance().getContext(), str);
            UserInfoStorage.getInstance(Activities.getInstance().getContext()).clearToken();
            // Several requests may report the same expiry: the login is shown once.
            if (Boxes.getInstance().getBox(0).getPieces().stream().noneMatch(p -> p instanceof LoginPiece)) {
                // Every piece in box 0 is removed before the login piece is added, so the login is
                // the only piece left.
                Boxes.getInstance().getBox(0).removeAllPieces();
                Boxes.getInstance().getBox(0).add(new LoginPiece(true));
            }
        });
    }
}
