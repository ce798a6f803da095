package com.syvotro.android.boot.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.melvenex.http.all.singleton.HttpTools;
import com.syvotro.android.AppTestBase;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.MyActivity;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.login.gateway.HttpLoginGateway;
import com.syvotro.android.boot.login.ui.ResetPasswordPiece;
import com.syvotro.android.boot.register.ui.RegisterPiece;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.LoginApi;

/** The login area's jobs, on box 0 as LoginPiece adds its screens. */
public class LoginTest extends AppTestBase {

    @Before
    public void setUp() {
        Robolectric.setupActivity(MyActivity.class);
    }

    private static GuiPiece show(GuiPiece piece) {
        Boxes.getInstance().getBox(0).add(piece);
        return piece;
    }

    private static void type(GuiPiece piece, int id, String text) {
        ((EditText) piece.findViewById(id)).setText(text);
    }

    private static void click(GuiPiece piece, int id) {
        piece.findViewById(id).performClick();
        waitForNetwork();
    }

    private static boolean canLogIn(String mobile, String password) {
        return new HttpLoginGateway(HttpTools.getInstance()).login(mobile, "", password).success;
    }

    @Test
    public void getCodeCountsDownAndEnablesAgain() {
        GuiPiece piece = show(new ResetPasswordPiece());
        TextView getCode = piece.findViewById(R.id.tv_reset_pwd_get_simCode);
        assertFalse(getCode.isEnabled());
        type(piece, R.id.et_reset_pwd_phone, "13800000001");
        assertTrue(getCode.isEnabled());

        click(piece, R.id.tv_reset_pwd_get_simCode);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        assertEquals("60秒", getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        // Typing during the countdown leaves the button disabled.
        type(piece, R.id.et_reset_pwd_sim_code, "1");
        assertFalse(getCode.isEnabled());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(58));
        assertFalse(getCode.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());
    }

    @Test
    public void registerThenLogIn() {
        GuiPiece piece = show(new RegisterPiece());
        type(piece, R.id.et_register_phone, "13900000011");
        click(piece, R.id.tv_register_get_simCode);
        type(piece, R.id.et_register_sim_code, LoginApi.lastCode("13900000011"));
        type(piece, R.id.et_register_pwd, "abc123");
        click(piece, R.id.btn_register_submit);

        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertFalse(Boxes.getInstance().getBox(0).getPieces().contains(piece));
        assertTrue(canLogIn("13900000011", "abc123"));

        // A second registration of the phone is refused and the screen stays.
        piece = show(new RegisterPiece());
        type(piece, R.id.et_register_phone, "13900000011");
        click(piece, R.id.tv_register_get_simCode);
        type(piece, R.id.et_register_sim_code, LoginApi.lastCode("13900000011"));
        type(piece, R.id.et_register_pwd, "abc123");
        click(piece, R.id.btn_register_submit);
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        assertTrue(Boxes.getInstance().getBox(0).getPieces().contains(piece));
    }

    @Test
    public void resetThenLogInWithTheNewPassword() {
        GuiPiece register = show(new RegisterPiece());
        type(register, R.id.et_register_phone, "13900000012");
        click(register, R.id.tv_register_get_simCode);
        type(register, R.id.et_register_sim_code, LoginApi.lastCode("13900000012"));
        type(register, R.id.et_register_pwd, "old123");
        click(register, R.id.btn_register_submit);

        GuiPiece piece = show(new ResetPasswordPiece());
        type(piece, R.id.et_reset_pwd_phone, "13900000012");
        click(piece, R.id.tv_reset_pwd_get_simCode);
        type(piece, R.id.et_reset_pwd_user_pwd, "new456");
        // A wrong code is refused.
        type(piece, R.id.et_reset_pwd_sim_code, "000000".equals(LoginApi.lastCode("13900000012")) ? "111111" : "000000");
        click(piece, R.id.btn_reset_pwd_submit);
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        assertTrue(canLogIn("13900000012", "old123"));

        type(piece, R.id.et_reset_pwd_sim_code, LoginApi.lastCode("13900000012"));
        click(piece, R.id.btn_reset_pwd_submit);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        assertFalse(Boxes.getInstance().getBox(0).getPieces().contains(piece));
        assertTrue(canLogIn("13900000012", "new456"));
        assertFalse(canLogIn("13900000012", "old123"));
    }
}
