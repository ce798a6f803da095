package com.syvotro.android.boot.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
import com.syvotro.android.boot.child.entity.ChildInfo;
import com.syvotro.android.boot.child.ui.ChildInfoStorage;
import com.syvotro.android.boot.entity.UserInfo;
import com.syvotro.android.boot.child.gateway.HttpChildListGateway;
import com.syvotro.android.boot.login.dto.CompanyVoDto;
import com.syvotro.android.boot.login.dto.SupplierVoDto;
import com.syvotro.android.boot.login.gateway.HttpGetSupplierGateway;
import com.syvotro.android.boot.login.gateway.HttpSearchCompanyGateway;
import com.syvotro.android.boot.login.interactor.GetSupplierOutputPort;
import com.syvotro.android.boot.login.interactor.GetSupplierUseCase;
import com.syvotro.android.boot.login.interactor.SearchCompanyOutputPort;
import com.syvotro.android.boot.login.interactor.SearchCompanyUseCase;
import com.syvotro.android.boot.login.gateway.HttpLoginGateway;
import com.syvotro.android.boot.login.interactor.LoginUseCase;
import com.syvotro.android.boot.login.ui.ILoginView;
import com.syvotro.android.boot.login.ui.LoginPresenter;
import com.syvotro.android.boot.login.ui.ResetPasswordPiece;
import com.syvotro.android.boot.login.ui.UserInfoStorage;
import com.syvotro.android.boot.register.ui.RegisterPiece;
import com.syvotro.android.boot.sim_code.gateway.HttpGetSimCodeGateway;
import com.google.gson.JsonObject;
import com.melvenex.canteen.executor.ExecutorProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.LoginApi;

/** The login area's jobs, on box 0 as LoginPiece adds its screens. */
public class LoginTest extends AppTestBase {

    private MyActivity activity;

    /** What LoginPresenter passes on to LoginPiece (which waits for MainPiece). */
    static class View implements ILoginView {
        final List<String> events = new ArrayList<>();

        public void gotoHome() {
            events.add("home");
        }

        public void gotoAddChild() {
            events.add("addChild");
        }

        public void gotoChildList(List<ChildInfo> childList) {
            events.add("list " + childList.size());
        }

        public void loginFailed(String errorMsg) {
            events.add("failed " + errorMsg);
        }

        public void startRequest() {
        }

        public void endRequest() {
        }

        public void enableButton() {
        }

        public void disableButton() {
        }

        public void finishLogin() {
            events.add("finish");
        }
    }

    /** The login as LoginPiece builds it, with the given view. */
    private List<String> logIn(boolean isFromStart, String mobile, String code, String password) {
        View view = new View();
        new LoginUseCase(new HttpLoginGateway(HttpTools.getInstance()), new HttpChildListGateway(HttpTools.getInstance()),
                ExecutorProvider.getInstance().networkExecutor(), ExecutorProvider.getInstance().uiExecutor(),
                new LoginPresenter(view, activity), isFromStart)
                .login(mobile, code, password);
        settle();
        return view.events;
    }

    private String storedToken() {
        UserInfo account = UserInfoStorage.getInstance(activity).getAccount();
        return account == null ? null : account.jwtToken;
    }

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(MyActivity.class);
        UserInfoStorage.getInstance(activity).saveAccount(null);
        ChildInfoStorage.getInstance(activity).saveAccount(null);
    }

    @Test
    public void passwordLoginStoresTheTokenAndOpensTheNextPieceByTheChildCount() {
        assertEquals("[failed 手机号或密码错误]", logIn(true, "13800000001", "", "654321").toString());
        assertNull(storedToken());

        assertEquals("[list 2]", logIn(true, "13800000001", "", "123456").toString());
        assertEquals("u1", UserInfoStorage.getInstance(activity).getAccount().userId);
        assertEquals(storedToken(), Backend.calls("/base/api/v1/mkb/user/relation/getList")
                .get(Backend.calls("/base/api/v1/mkb/user/relation/getList").size() - 1).headers.get("Authorization"));

        Backend.table("accounts").add(Backend.GSON.fromJson("{userId:'u9',mobile:'13900000019',password:'pwd999'}", JsonObject.class));
        assertEquals("[home]", logIn(true, "13900000019", "", "pwd999").toString());
        assertNull(ChildInfoStorage.getInstance(activity).getChildInfo());
        Backend.table("children").add(Backend.GSON.fromJson("{accountId:'u9',supplierUserId:'c9',supplierUserName:'小刚',userStatus:1}", JsonObject.class));
        assertEquals("[home]", logIn(true, "13900000019", "", "pwd999").toString());
        assertEquals("小刚", ChildInfoStorage.getInstance(activity).getChildInfo().supplierUserName);
        assertEquals("[finish]", logIn(false, "13900000019", "", "pwd999").toString());
    }

    @Test
    public void smsCodeLoginTakesTheLastCodeOnce() {
        assertTrue(new HttpGetSimCodeGateway(HttpTools.getInstance()).getSimCode("13800000001"));
        String code = LoginApi.lastCode("13800000001");
        assertEquals("[list 2]", logIn(true, "13800000001", code, "").toString());
        assertEquals("u1", UserInfoStorage.getInstance(activity).getAccount().userId);
        assertEquals("[failed 验证码错误或已过期]", logIn(true, "13800000001", code, "").toString());
    }

    @After
    public void tearDown() {
        HttpTools.getInstance().getHttpTool().removeHeader("Authorization");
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
        settle();
    }

    /**
     * Twice: a task handed to the network pool while the looper idles can look idle for a moment,
     * before its thread takes it (login runs network, UI, network, UI).
     */
    private static void settle() {
        waitForNetwork();
        waitForNetwork();
    }

    private static boolean canLogIn(String mobile, String password) {
        return new HttpLoginGateway(HttpTools.getInstance()).login(mobile, "", password).success;
    }

    /** What the company search reports to SearchCompanyPiece (which waits for LoginPiece). */
    static class CompanyPort implements SearchCompanyOutputPort, GetSupplierOutputPort {
        final List<String> events = new ArrayList<>();

        public void startRequestSearchCompany() {
        }

        public void searchCompanySuccess(CompanyVoDto company) {
            events.add(company.meName + " " + company.meSupplierCode + " " + company.implemetnAddress);
        }

        public void searchCompanyFailed() {
            events.add("not found");
        }

        public void startGetSupplier() {
        }

        public void getSupplierSuccess(SupplierVoDto supplier) {
            events.add("supplier");
        }

        public void getSupplierFailed() {
            events.add("no supplier");
        }
    }

    @Test
    public void companyFoundByCodeAndItsServerKnowsTheSupplier() {
        CompanyPort port = new CompanyPort();
        HttpSearchCompanyGateway gateway = new HttpSearchCompanyGateway(HttpTools.getInstance());
        SearchCompanyUseCase search = new SearchCompanyUseCase(gateway,
                ExecutorProvider.getInstance().networkExecutor(), ExecutorProvider.getInstance().uiExecutor(), port);
        search.toSearchCompany("999999");
        settle();
        assertEquals("[not found]", port.events.toString());
        assertEquals("企业码不存在", gateway.getmErrorMessage());

        search.toSearchCompany("100001");
        settle();
        assertEquals("示例学校食堂 100001 " + Backend.baseUrl(), port.events.get(1));
        GetSupplierUseCase supplier = new GetSupplierUseCase(new HttpGetSupplierGateway(HttpTools.getInstance()),
                ExecutorProvider.getInstance().networkExecutor(), ExecutorProvider.getInstance().uiExecutor(), port);
        supplier.toGetSupplier("100001", "https://school.example/base/api/v1/supplier/getByCode");
        settle();
        supplier.toGetSupplier("100002", "https://school.example/base/api/v1/supplier/getByCode");
        settle();
        assertEquals("[supplier, no supplier]", port.events.subList(2, 4).toString());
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
