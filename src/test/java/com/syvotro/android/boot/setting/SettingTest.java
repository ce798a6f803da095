/*
 * Robolectric tests that drive the settings pieces as a user would. Each test shows a piece, types
 * into its fields by view id, clicks submit, and then checks the latest toast and whether the
 * piece is still shown. A failed submit must leave the piece open, and a successful one must close
 * it. The password and phone tests then log in again over HTTP with the stored account's mobile,
 * to prove the change reached the server.
 */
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
import com.syvotro.android.boot.setting.ui.ChangePasswordPiece;
import com.syvotro.android.boot.setting.ui.ChangePhonePiece;
import com.syvotro.android.boot.setting.ui.FeedbackPiece;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.LoginApi;

/** The settings jobs, with the pieces added to box 0 as SettingPiece adds them. */
public class SettingTest extends MineTestBase {

    /**
     * Reads the mobile from account on every call, so after a phone change it logs in with the new
     * number.
     */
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

        // Only the old password is retyped, because the new one typed earlier is still in its
        // field.
        type(piece, R.id.et_old_pwd, "123456");
        click(piece, R.id.btn_change_pwd_submit);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertFalse(isShown(piece));
        assertTrue(canLogIn("fresh789"));
        // The old password must stop working, not just the new one start working.
        assertFalse(canLogIn("123456"));
    }

    @Test
    public void changeOwnPhoneWithTheCodeSentToIt() {
        ChangePhonePiece piece = show(new ChangePhonePiece(0, null));
        type(piece, R.id.et_change_phone, "13600000123");
        click(piece, R.id.tv_change_phone_get_simcode);
        // LoginApi.lastCode gives the code the backend produced for this number after the click
        // above.
        type(piece, R.id.et_change_phone_simcode, LoginApi.lastCode("13600000123"));
        click(piece, R.id.btn_change_phone_submit);
        assertEquals("手机号修改成功", ShadowToast.getTextOfLatestToast());
        assertFalse(isShown(piece));
        assertEquals("13600000123", account.get("mobile").getAsString());
        // The password is untouched by the phone change, so the original one still logs in, now
        // under the new number.
        assertTrue(canLogIn("123456"));
    }

    @Test
    public void feedbackNeedsFifteenCharacters() throws InterruptedException {
        FeedbackPiece piece = show(new FeedbackPiece());
        // The text between the spaces is 10 characters, or 16 with the spaces, so the rejection
        // expected here holds only if the spaces are not counted.
        type(piece, R.id.piece_feedback_content, "   太短了，不够十五个字   ");
        click(piece, R.id.piece_feedback_submit);
        assertEquals("请至少输入15个字", ShadowToast.getTextOfLatestToast());
        assertTrue(isShown(piece));

        // This text is 18 characters, enough to pass the 15-character minimum.
        type(piece, R.id.piece_feedback_content, "食堂的菜品很好，希望周末也能预订午餐");
        click(piece, R.id.piece_feedback_submit);
        // The piece reports after a real 1-2 s delay.
        for (int i = 0; i < 30 && isShown(piece); i++) {
            Thread.sleep(100);
            // Runs the main-looper tasks posted in the meantime. Up to 30 rounds of 100 ms give 3
            // s, and the loop stops as soon as the piece closes.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertFalse(isShown(piece));
    }
}
