/*
 * Follows MyActivity's start-up through box 0. The StartPiece splash comes first; it is followed
 * by LoginPiece when no account is stored, or by MainPiece and its tabs when one is. Further tests
 * cover what the app does when the server reports a newer app version, an expired login or a
 * deleted child. Tests seed the stored login and chosen child with signedIn before startApp, and
 * they change test Backend rows inside try/finally so other tests still see the seed data. The
 * helpers read box 0's pieces and MainPiece's first sub-box, whose last piece is the tab on show.
 */
package com.syvotro.android.boot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syvotro.android.AppTestBase;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.checkUpdate.ui.CheckUpdateDialog;
import com.syvotro.android.boot.child.entity.ChildInfo;
import com.syvotro.android.boot.child.ui.ChildInfoStorage;
import com.syvotro.android.boot.child.ui.ChildListPiece;
import com.syvotro.android.boot.entity.UserInfo;
import com.syvotro.android.boot.home.ui.HomePiece;
import com.syvotro.android.boot.login.dto.CompanyVoDto;
import com.syvotro.android.boot.login.entity.LoginResponse;
import com.syvotro.android.boot.login.ui.LoginPiece;
import com.syvotro.android.boot.login.ui.UserInfoStorage;
import com.syvotro.android.boot.medium_manager.MediumManager;
import com.syvotro.android.boot.mine.ui.MinePiece;
import com.syvotro.android.boot.reserve_order_pager.ui.OrderPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import backend.Backend;

/** Start-up (StartPiece) to the login or the main tabs (MainPiece), the update check, an expired or deleted user. */
public class StartUpTest extends AppTestBase {

    /**
     * Robolectric's application context, which the started activity also uses, so values saved
     * through the storages here are the ones the app reads.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Stores a login with the token and a chosen child, as the login and child screens leave them. */
    private void signedIn(String token, String userId, String childId, String name) {
        // The token is whatever the caller passes: one from login(...) for a valid session, or a
        // string the server rejects.
        LoginResponse login = new LoginResponse();
        login.account = new UserInfo(token, 0, userId);
        UserInfoStorage.getInstance(context).saveAccount(login);
        ChildInfo child = new ChildInfo();
        child.supplierId = 1;
        child.supplierUserId = childId;
        child.supplierUserName = name;
        ChildInfoStorage.getInstance(context).saveAccount(child);
    }

    /**
     * True if any piece in box 0 has the type, not only the top one, so a dialog over the tabs is
     * also found.
     */
    private static boolean shows(Class<?> type) {
        return Boxes.getInstance().getBox(0).getPieces().stream().anyMatch(type::isInstance);
    }

    private static GuiPiece tab(MainPiece main) {
        // The tabs live in MainPiece's first sub-box, and the last piece there is the one shown or
        // moved last.
        List<GuiPiece> pieces = main.getSubBoxes().get(0).getPieces();
        return pieces.get(pieces.size() - 1);
    }

    private static String title(GuiPiece piece) {
        // MainPiece's title shows the chosen child's name on the home tab and the tab's own name
        // on the others.
        return ((TextView) piece.findViewById(R.id.tv_navigation_title)).getText().toString();
    }

    @Test
    public void withoutAccountStartUpEndsOnLoginAfterTheSplash() {
        Robolectric.setupActivity(MyActivity.class);
        // The splash shows for 2000 ms (drawing the first frames took a few of them).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        // At 1900 ms the splash is still on top; the next 100 ms crosses its 2000 ms mark.
        assertTrue(top() instanceof StartPiece);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(top() instanceof LoginPiece);
        // The login replaces the splash instead of stacking over it, so box 0 holds a single
        // piece.
        assertEquals(1, Boxes.getInstance().getBox(0).getPieces().size());
    }

    @Test
    public void withAccountStartUpRefreshesTheCompanyAndShowsTheTabs() {
        // The child's name is what the home tab's title shows.
        signedIn(login("u1"), "u1", "c1", "小明");
        CompanyVoDto company = new CompanyVoDto();
        company.meSupplierCode = "1001";
        company.meName = "旧名";
        company.implemetnAddress = "https://old.example/";
        // A stale company record with an old name and address, which start-up has to replace with
        // the server's data.
        UserInfoStorage.getInstance(context).saveCompany(company);
        MyActivity activity = startApp();

        // The server's seeded name has overwritten the stored one.
        assertEquals("示例学校食堂", UserInfoStorage.getInstance(context).getCompanyVoDto().meName);
        MainPiece main = (MainPiece) top();
        assertTrue(((RadioButton) main.findViewById(R.id.rb_main_home)).isChecked());
        assertEquals("小明", title(main));
        assertTrue(tab(main) instanceof HomePiece);
        // The server's version equals VERSION_CODE: no update is offered.
        assertFalse(shows(CheckUpdateDialog.class));
        // 500 ms after it is built, MainPiece asks for the school's payment medium (online payment open).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The 500 ms idle lets MainPiece's delayed request start, and this wait lets it finish.
        waitForNetwork();
        assertEquals(MediumManager.MEDIUM_OPEN, AppContext.mediumInfo.getMediumStatus());

        main.findViewById(R.id.rb_main_order).performClick();
        waitForNetwork();
        assertTrue(tab(main) instanceof OrderPager);
        assertEquals("订单", title(main));
        main.findViewById(R.id.rb_main_mine).performClick();
        waitForNetwork();
        assertTrue(tab(main) instanceof MinePiece);
        assertEquals("个人中心", title(main));
        // Back on the mine tab leaves MainPiece on top instead of closing it.
        activity.onBackPressed();
        assertSame(main, top());

        // Home's title image lists the account's children to switch to.
        main.findViewById(R.id.rb_main_home).performClick();
        // The home tab made first moves back to the top of the tabs and hides the others.
        List<GuiPiece> tabs = main.getSubBoxes().get(0).getPieces();
        // There are still three tabs: the home piece was moved rather than rebuilt.
        assertEquals(3, tabs.size());
        assertTrue(tabs.get(2) instanceof HomePiece);
        assertEquals(View.GONE, tabs.get(1).view.getVisibility());
        main.findViewById(R.id.iv_navigation_right).performClick();
        waitForNetwork();
        assertTrue(top() instanceof ChildListPiece);
    }

    @Test
    public void newerServerVersionOffersTheUpdate() {
        JsonObject version = Backend.find("appVersions", "appPackage", BuildConfig.APPLICATION_ID);
        // One above the built version makes the server newer; the row is restored in finally
        // because the other start-up tests need versions to match.
        version.addProperty("versionCode", BuildConfig.VERSION_CODE + 1);
        try {
            signedIn(login("u1"), "u1", "c1", "小明");
            startApp();
            // The update dialog is already on top when startApp returns.
            assertTrue(top() instanceof CheckUpdateDialog);
        } finally {
            version.addProperty("versionCode", BuildConfig.VERSION_CODE);
        }
    }

    @Test
    public void expiredLoginBringsTheLoginBack() {
        // The test server does not accept this token, so the first authorised request fails.
        signedIn("expired", "u1", "c1", "小明");
        startApp();
        assertTrue(top() instanceof LoginPiece);
        assertFalse(shows(MainPiece.class));
        // The stored account is cleared, so the next start also goes to the login.
        assertNull(UserInfoStorage.getInstance(context).getAccount());
        // The screens' own failure toasts say what the server said (its plain "请先登录"), not the code.
        assertFalse(ShadowToast.showedToast("请求失败(401)"));
    }

    @Test
    public void deletedUserIsForgottenAndTheChildrenAreListedAgain() {
        // A separate account with two children, so deleting one leaves the seeded u1 and its
        // children as they were.
        JsonObject account = new JsonObject();
        account.addProperty("userId", "u-del");
        Backend.table("accounts").add(account);
        for (String id : new String[]{"c-gone", "c-left"}) {
            JsonObject child = new JsonObject();
            child.addProperty("accountId", "u-del");
            child.addProperty("supplierUserId", id);
            child.addProperty("supplierId", 1);
            child.addProperty("supplierUserName", id);
            Backend.table("children").add(child);
        }
        // c-gone is the chosen child; c-left stays bound so the child list has someone to offer
        // afterwards.
        signedIn(login("u-del"), "u-del", "c-gone", "c-gone");
        startApp();
        MainPiece main = (MainPiece) top();
        // The parent opens the switch list and cancels it with the back arrow.
        main.findViewById(R.id.iv_navigation_right).performClick();
        // Opening the list before the deletion shows that the list itself does not trigger the
        // reset.
        waitForNetwork();
        top().findViewById(R.id.iv_navigation_back).performClick();
        assertSame(main, top());
        // The school deletes the user; the next request about it (the mine tab's) hears so.
        Backend.find("children", "supplierUserId", "c-gone").addProperty("deleted", true);
        main.findViewById(R.id.rb_main_mine).performClick();
        waitForNetwork();

        // With the chosen child forgotten, box 0 now starts from LoginPiece, and the child list is
        // shown over it so the parent can pick again.
        assertNull(ChildInfoStorage.getInstance(context).getChildInfo());
        assertTrue(Boxes.getInstance().getBox(0).getPieces().get(0) instanceof LoginPiece);
        assertTrue(top() instanceof ChildListPiece);
    }
}
