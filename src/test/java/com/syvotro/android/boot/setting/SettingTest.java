package com.syvotro.android.boot.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melvenex.http.all.singleton.HttpTools;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.login.gateway.HttpLoginGateway;
import com.syvotro.android.boot.mine.MineTestBase;
import com.syvotro.android.boot.mine.gateway.HttpUserInfoGateway;
import com.syvotro.android.boot.setting.ui.ChangePasswordPiece;
import com.syvotro.android.boot.setting.ui.ChangePhonePiece;
import com.syvotro.android.boot.login.entity.LoginResponse;
import com.syvotro.android.boot.login.ui.UserInfoStorage;
import com.syvotro.android.boot.setting.gateway.HttpLogoutGateway;
import com.syvotro.android.boot.setting.interactor.LogoutUseCase;
import com.syvotro.android.boot.setting.ui.FeedbackPiece;
import com.syvotro.android.boot.setting.ui.IlogoutView;
import com.syvotro.android.boot.setting.ui.LogoutPresenter;
import com.melvenex.canteen.executor.ExecutorProvider;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.LoginApi;

/** The settings jobs, with the pieces added to box 0 as SettingPiece adds them. */
public class SettingTest extends MineTestBase {

    private boolean canLogIn(String password) {
        return new HttpLoginGateway(HttpTools.getInstance()).login(account.get("mobile").getAsString(), "", password).success;
    }

    @Test
    public void changePasswordChecksTheOldOne() {
        ChangePasswordPiece piece = show(new ChangePasswordPiece());
        type(piece, R.id.et_old_pwd, "wrong1");
        type(piece, R.id.et_new_pwd, "fresh789");
        click(piece, R.id.btn_change_pwd_submit);
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(isShown(piece));

        type(piece, R.id.et_old_pwd, "123456");
        click(piece, R.id.btn_change_pwd_submit);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertFalse(isShown(piece));
        assertTrue(canLogIn("fresh789"));
        assertFalse(canLogIn("123456"));
    }

    @Test
    public void changeOwnPhoneWithTheCodeSentToIt() {
        ChangePhonePiece piece = show(new ChangePhonePiece(0, null));
        type(piece, R.id.et_change_phone, "13600000123");
        click(piece, R.id.tv_change_phone_get_simcode);
        type(piece, R.id.et_change_phone_simcode, LoginApi.lastCode("13600000123"));
        click(piece, R.id.btn_change_phone_submit);
        assertEquals("手机号修改成功", ShadowToast.getTextOfLatestToast());
        assertFalse(isShown(piece));
        assertEquals("13600000123", account.get("mobile").getAsString());
        assertTrue(canLogIn("123456"));
    }

    @Test
    public void changeContactPhoneNeedsTheRightCode() {
        ChangePhonePiece piece = show(new ChangePhonePiece(1,
                new HttpUserInfoGateway(HttpTools.getInstance()).getUserInfo("1", "c1")));
        type(piece, R.id.et_change_phone, "13600000456");
        click(piece, R.id.tv_change_phone_get_simcode);
        String code = LoginApi.lastCode("13600000456");
        type(piece, R.id.et_change_phone_simcode, "000000".equals(code) ? "111111" : "000000");
        click(piece, R.id.btn_change_phone_submit);
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        assertTrue(isShown(piece));

        type(piece, R.id.et_change_phone_simcode, code);
        click(piece, R.id.btn_change_phone_submit);
        assertEquals("手机号修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13600000456", child("c1").get("faceLinkmanMobile").getAsString());
        assertEquals("13600000456", new HttpUserInfoGateway(HttpTools.getInstance()).getUserInfo("1", "c1").faceLinkmanMobile);
    }

    @Test
    public void feedbackNeedsFifteenCharacters() throws InterruptedException {
        FeedbackPiece piece = show(new FeedbackPiece());
        type(piece, R.id.piece_feedback_content, "   太短了，不够十五个字   ");
        click(piece, R.id.piece_feedback_submit);
        assertEquals("请至少输入15个字", ShadowToast.getTextOfLatestToast());
        assertTrue(isShown(piece));

        type(piece, R.id.piece_feedback_content, "食堂的菜品很好，希望周末也能预订午餐");
        click(piece, R.id.piece_feedback_submit);
        // The piece reports after a real 1-2 s delay.
        for (int i = 0; i < 30 && isShown(piece); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertFalse(isShown(piece));
    }

    @Test
    public void logoutEndsTheLogin() {
        LoginResponse login = new HttpLoginGateway(HttpTools.getInstance()).login(account.get("mobile").getAsString(), "", "123456");
        UserInfoStorage storage = UserInfoStorage.getInstance(RuntimeEnvironment.getApplication());
        storage.saveAccount(login);
        HttpTools.getInstance().getHttpTool().addHeader("Authorization", login.account.jwtToken);
        String[] result = new String[1];
        // SettingPiece's logout, with LogoutPresenter between the use case and the view.
        new LogoutUseCase(new HttpLogoutGateway(HttpTools.getInstance()), ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(), new LogoutPresenter(new IlogoutView() {
            public void startRequest() {
            }

            public void endRequest() {
            }

            public void logoutSuccess() {
                result[0] = "ok";
            }

            public void logoutFailed(String errorMsg) {
                result[0] = errorMsg;
            }
        }, RuntimeEnvironment.getApplication())).logout(storage.getAccount().jwtToken);
        waitForNetwork();
        assertEquals("ok", result[0]);
        assertEquals(null, storage.getAccount());
        // The old token no longer works.
        HttpTools.getInstance().getHttpTool().addHeader("Authorization", login.account.jwtToken);
        HttpUserInfoGateway gateway = new HttpUserInfoGateway(HttpTools.getInstance());
        assertEquals(null, gateway.getUserInfo("1", "c1"));
        assertTrue(gateway.getErrorMsg().contains("401"));
    }
}
