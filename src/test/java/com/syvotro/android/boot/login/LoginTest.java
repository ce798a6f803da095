/*
 * Exercises the login area from the LoginPiece that start-up shows when no one is signed in. It
 * covers password and SMS-code login, registration, password reset, a parent with no children, and
 * switching between the public cloud and a private one found by company code. Each test types and
 * clicks through AppTestBase helpers, then checks top() of box 0, the latest toast, and what
 * UserInfoStorage and ChildInfoStorage hold. SMS codes are read back with LoginApi.lastCode, and a
 * wrong code is made by choosing a fixed value that differs from it. Each test that registers or
 * adds accounts uses its own mobile number.
 */
package com.syvotro.android.boot.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvenex.http.all.singleton.HttpTools;
import com.syvotro.android.AppTestBase;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.MainPiece;
import com.syvotro.android.boot.MyActivity;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.child.ui.AddChildPiece;
import com.syvotro.android.boot.child.ui.ChildInfoStorage;
import com.syvotro.android.boot.child.ui.ChildListPiece;
import com.syvotro.android.boot.entity.UserInfo;
import com.syvotro.android.boot.login.ui.LoginPiece;
import com.syvotro.android.boot.login.ui.ResetPasswordPiece;
import com.syvotro.android.boot.login.ui.SearchCompanyPiece;
import com.syvotro.android.boot.login.ui.UserInfoStorage;
import com.syvotro.android.boot.register.ui.RegisterPiece;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import backend.Backend;
import backend.LoginApi;

/** The login area's jobs, through the LoginPiece that start-up shows a first-time user. */
public class LoginTest extends AppTestBase {

    private MyActivity activity;
    private GuiPiece login;

    @Before
    public void setUp() {
        activity = startApp();
        // Because setUp requires LoginPiece on top, every test starts signed out.
        login = top();
        assertTrue(login instanceof LoginPiece);
    }

    /**
     * Twice: a task handed to the network pool while the looper idles can look idle for a moment,
     * before its thread takes it (login runs network, UI, network, UI).
     */
    private static void settle() {
        waitForNetwork();
        waitForNetwork();
    }

    private void logIn(String mobile, String password) {
        type(login, R.id.et_login_user_name, mobile);
        type(login, R.id.et_login_password, password);
        click(login, R.id.btn_login_submit);
    }

    private String storedToken() {
        UserInfo account = UserInfoStorage.getInstance(activity).getAccount();
        // When no account is stored, this returns null. The failed-login checks rely on that.
        return account == null ? null : account.jwtToken;
    }

    private void register(String mobile, String password) {
        click(login, R.id.tv_login_register);
        GuiPiece piece = top();
        assertTrue(piece instanceof RegisterPiece);
        type(piece, R.id.et_register_phone, mobile);
        click(piece, R.id.tv_register_get_simCode);
        // lastCode is read only after the get-code click, because that click is what makes Backend
        // issue the code.
        type(piece, R.id.et_register_sim_code, LoginApi.lastCode(mobile));
        type(piece, R.id.et_register_pwd, password);
        click(piece, R.id.btn_register_submit);
    }

    /** The base URL HttpTools was given, seen without the canteen.server setting. */
    private static String baseUrl() {
        // clearProperty returns the previous value, and finally puts it back even if resolve
        // throws, so later tests still see canteen.server.
        String server = System.clearProperty("canteen.server");
        try {
            return HttpTools.getInstance().resolve("");
        } finally {
            System.setProperty("canteen.server", server);
        }
    }

    @Test
    public void passwordLoginStoresTheTokenAndTheChildPickedFromTheList() {
        logIn("13800000001", "654321");
        // A wrong password stores no token and leaves the same login piece on top.
        assertEquals("登录失败，手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(storedToken());
        assertTrue(top() == login);

        logIn("13800000001", "123456");
        assertEquals("u1", UserInfoStorage.getInstance(activity).getAccount().userId);
        // The new token fetched the two children, so the list opens to choose one.
        List<Backend.Call> calls = Backend.calls("/base/api/v1/mkb/user/relation/getList");
        // The children-list request must carry the newly stored token as its Authorization header.
        assertEquals(storedToken(), calls.get(calls.size() - 1).headers.get("Authorization"));
        assertTrue(top() instanceof ChildListPiece);
        assertEquals("登录成功，请选择用户", ShadowToast.getTextOfLatestToast());

        // The first child's seeded face shows, loaded from the address the server gives for its path.
        GuiPiece children = top();
        RecyclerView list = children.findViewById(R.id.choose_child_recycler);
        ImageView face = row(list, 0).findViewById(R.id.iv_user_header_img);
        // The face image loads over the network after the row is bound, hence the wait before
        // checking the drawable.
        waitForNetwork();
        assertNotNull(face.getDrawable());

        // The parent picks the second child; the main tabs open for it.
        row(list, 1).performClick();
        click(children, R.id.btn_child_sure);
        assertTrue(top() instanceof MainPiece);
        assertEquals("c2", ChildInfoStorage.getInstance(activity).getChildInfo().supplierUserId);
    }

    @Test
    public void smsCodeLoginAndTheGetCodeCountdown() {
        click(login, R.id.tv_login_use_pwd);
        TextView getCode = login.findViewById(R.id.tv_login_get_simCode);
        type(login, R.id.et_login_user_name, "13800000001");
        click(login, R.id.tv_login_get_simCode);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // The countdown starts at 60 seconds, with the button disabled.
        assertEquals("60秒", getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        // Typing during the countdown leaves the button disabled.
        String code = LoginApi.lastCode("13800000001");
        type(login, R.id.et_login_password, code);
        assertFalse(getCode.isEnabled());
        click(login, R.id.btn_login_submit);
        assertEquals("u1", UserInfoStorage.getInstance(activity).getAccount().userId);
        assertTrue(top() instanceof ChildListPiece);

        // After 58 seconds the button is still disabled. After 3 more, 61 in all, the countdown
        // has passed 60, so the button is enabled and its label restored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(58));
        assertFalse(getCode.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());
    }

    @Test
    public void registerThenLogInWithOneChildStoresIt() {
        register("13900000011", "abc123");
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // A successful registration returns to the same login piece.
        assertTrue(top() == login);
        register("13900000011", "abc123");
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        // A repeat registration stays on RegisterPiece, so its back arrow is used to return to
        // login.
        top().findViewById(R.id.iv_navigation_back).performClick();

        // A copy of c1 with accountId set to the new account's userId binds exactly one child to
        // it. With one child, login goes straight to MainPiece and stores that child, skipping the
        // chooser.
        JsonObject child = Backend.find("children", "supplierUserId", "c1").deepCopy();
        child.addProperty("accountId", Backend.find("accounts", "mobile", "13900000011").get("userId").getAsString());
        Backend.table("children").add(child);
        logIn("13900000011", "abc123");
        assertTrue(top() instanceof MainPiece);
        assertEquals("小明", ChildInfoStorage.getInstance(activity).getChildInfo().supplierUserName);
        Backend.table("children").remove(child);
    }

    @Test
    public void resetThenLogInWithTheNewPassword() {
        register("13900000012", "old123");
        click(login, R.id.tv_login_reset_pwd);
        GuiPiece piece = top();
        assertTrue(piece instanceof ResetPasswordPiece);
        type(piece, R.id.et_reset_pwd_phone, "13900000012");
        click(piece, R.id.tv_reset_pwd_get_simCode);
        type(piece, R.id.et_reset_pwd_user_pwd, "new456");
        String code = LoginApi.lastCode("13900000012");
        // The wrong code is whichever of two fixed values differs from the real one, so it can
        // never match by chance.
        type(piece, R.id.et_reset_pwd_sim_code, code.equals("000000") ? "111111" : "000000");
        click(piece, R.id.btn_reset_pwd_submit);
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());

        type(piece, R.id.et_reset_pwd_sim_code, code);
        click(piece, R.id.btn_reset_pwd_submit);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(top() == login);
        // After the reset the old password is refused, so nothing is stored.
        logIn("13900000012", "old123");
        assertNull(storedToken());
        // No child yet: the main piece opens without one.
        logIn("13900000012", "new456");
        assertTrue(top() instanceof MainPiece);
        assertNull(ChildInfoStorage.getInstance(activity).getChildInfo());
    }

    @Test
    public void withoutAChildTheOrderTabAsksForOneAndHomeStaysChosen() {
        // The account is added straight to Backend with no children rows, so login finds none.
        JsonObject parent = new JsonObject();
        parent.addProperty("userId", "u-none");
        parent.addProperty("mobile", "13900000013");
        parent.addProperty("password", "abc123");
        Backend.table("accounts").add(parent);
        logIn("13900000013", "abc123");
        MainPiece main = (MainPiece) top();
        click(main, R.id.rb_main_order);
        assertTrue(top() instanceof AddChildPiece);
        top().findViewById(R.id.iv_navigation_back).performClick();
        // Closing AddChildPiece leaves the home tab checked, not the order tab that was tapped.
        assertTrue(((RadioButton) main.findViewById(R.id.rb_main_home)).isChecked());
        // Asked again on the next tap.
        click(main, R.id.rb_main_order);
        assertTrue(top() instanceof AddChildPiece);
    }

    @Test
    public void privateCloudByCompanyCodeAndBackToThePublicCloud() {
        assertEquals("公有云", text(login, R.id.change_btn));
        login.findViewById(R.id.change_btn).performClick();
        // change_btn opens a confirm dialog, and its positive button leads to SearchCompanyPiece.
        click(top(), R.id.bt_confirm_positive);
        GuiPiece search = top();
        assertTrue(search instanceof SearchCompanyPiece);
        type(search, R.id.company_num, "999999");
        // Typing the code triggers the company lookup, which settle() waits out.
        settle();
        assertEquals("未找到该企业信息", text(search, R.id.remind));

        type(search, R.id.company_num, "100001");
        settle();
        assertEquals("示例学校食堂", text(search, R.id.company_name));
        click(search, R.id.select_btn);
        assertFalse(Boxes.getInstance().getBox(0).getPieces().contains(search));
        GuiPiece privateLogin = top();
        assertTrue(privateLogin instanceof LoginPiece);
        assertEquals("100001", UserInfoStorage.getInstance(activity).getCompanyVoDto().meSupplierCode);
        // baseUrl() clears canteen.server while reading, so the comparison sees the address
        // HttpTools took from the chosen company.
        assertEquals(Backend.baseUrl(), baseUrl());
        assertEquals("示例学校食堂", text(privateLogin, R.id.change_btn));

        privateLogin.findViewById(R.id.change_btn).performClick();
        click(top(), R.id.bt_confirm_positive);
        // Returning to the public cloud clears the stored company and restores the public base
        // address.
        assertNull(UserInfoStorage.getInstance(activity).getCompanyVoDto());
        assertEquals("https://cloud.example/", baseUrl());
        assertEquals("公有云", text(privateLogin, R.id.change_btn));
        assertEquals("切换成功", ShadowToast.getTextOfLatestToast());
    }
}
