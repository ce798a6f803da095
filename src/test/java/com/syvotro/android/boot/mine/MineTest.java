/*
 * Covers the mine tab and the settings page as reached through MainPiece. The areas are the user
 * list with balances, account info, the signing and policy web pages, a contact-phone change,
 * unbinding, cache, update check and logout. MineTestBase is expected to start the app signed in
 * for child c1 under supplier 1. top(Class) overloads the inherited top() by type. It returns the
 * first matching piece of box 0, or null, so tests can both fetch pieces and assert their absence.
 * mineTabWithADisabledUser sets child c2's userStatus to 0 before the tab opens, so the list is
 * read with that change.
 */
package com.syvotro.android.boot.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.melvenex.http.all.singleton.HttpTools;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.BuildConfig;
import com.syvotro.android.boot.MainPiece;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.checkUpdate.UpdateService;
import com.syvotro.android.boot.checkUpdate.ui.CheckUpdateDialog;
import com.syvotro.android.boot.login.ui.LoginPiece;
import com.syvotro.android.boot.login.ui.UserInfoStorage;
import com.syvotro.android.boot.mine.gateway.HttpUserInfoGateway;
import com.syvotro.android.boot.mine.ui.AcountInfoPiece;
import com.syvotro.android.boot.mine.ui.MinePiece;
import com.syvotro.android.boot.mine.ui.UserDetailPiece;
import com.syvotro.android.boot.setting.ui.ChangePhonePiece;
import com.syvotro.android.boot.setting.ui.SettingPiece;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.Backend;
import backend.LoginApi;

/** The mine tab and settings, opened the way MainPiece opens them. */
public class MineTest extends MineTestBase {

    /** The tabs that start-up opened. */
    private static MainPiece main() {
        return top(MainPiece.class);
    }

    private static <T> T top(Class<T> type) {
        // The scan runs from the bottom of box 0. With two pieces of one type it returns the older
        // one, and it returns null when none match.
        for (GuiPiece piece : Boxes.getInstance().getBox(0).getPieces()) {
            if (type.isInstance(piece)) {
                return type.cast(piece);
            }
        }
        return null;
    }

    private static View row(GuiPiece piece, int position) {
        return row(piece, R.id.rv_mine_list, position);
    }

    private static View row(GuiPiece piece, int listId, int position) {
        return row((RecyclerView) piece.findViewById(listId), position);
    }

    /** The mine tab as MainPiece opens it, the second user disabled. */
    private MinePiece mineTabWithADisabledUser() {
        // This edit must come before the tab is clicked, because the list is fetched as the tab
        // opens.
        child("c2").addProperty("userStatus", 0);
        MainPiece main = main();
        click(main, R.id.rb_main_mine);
        List<GuiPiece> tab = main.getSubBoxes().get(0).getPieces();
        return (MinePiece) tab.get(tab.size() - 1);
    }

    @Test
    public void mineTabListsUsersWithBalancesAndOpensAccountInfo() {
        MinePiece mine = mineTabWithADisabledUser();
        // The list is asked with the stored child's ids, which MainPiece sends with every request.
        List<Backend.Call> lists = Backend.calls("/base/api/v1/mkb/user/relation/getList");
        Map<String, String> sent = lists.get(lists.size() - 1).form;
        // The three ids are joined so one assert checks them all: supplier 1, with c1 as both
        // supplierUserId and currentUserId.
        assertEquals("1/c1/c1", sent.get("supplierId") + "/" + sent.get("supplierUserId") + "/" + sent.get("currentUserId"));
        // The list shows balances as plain numbers, such as "8.5" with no trailing zero. Account
        // info prefixes "¥ " and shows negative amounts with two decimals.
        assertEquals("123.45", text(row(mine, 0), R.id.mine_account_balance));
        assertEquals("8.5", text(row(mine, 0), R.id.mine_account_allowance));
        assertEquals(View.VISIBLE, row(mine, 1).findViewById(R.id.tv_mine_user_unenable).getVisibility());

        row(mine, 0).findViewById(R.id.view_mine_acount_bg).performClick();
        waitForNetwork();
        AcountInfoPiece info = top(AcountInfoPiece.class);
        assertEquals("¥ 123.45", text(info, R.id.tv_balance_amount));
        assertEquals("餐费补贴", text(info, R.id.tv_meal_acount1));
        assertEquals("¥-1.50", text(info, R.id.tv_meal_amount3));
        assertEquals(View.GONE, info.findViewById(R.id.constraintLayout2).getVisibility());
    }

    @Test
    public void mineListIsReadAgainWhenThePageOverTheTabsCloses() {
        MinePiece mine = mineTabWithADisabledUser();
        MainPiece main = top(MainPiece.class);
        // The right navigation icon opens SettingPiece over the tabs.
        click(main, R.id.iv_navigation_right);
        // Meanwhile a third user is bound to the account.
        JsonObject bound = child("c1").deepCopy();
        bound.addProperty("supplierUserId", "c9");
        bound.addProperty("supplierUserName", "小刚");
        Backend.table("children").add(bound);

        click(top(SettingPiece.class), R.id.iv_navigation_back);
        // Closing settings makes the mine list load again: three rows, with the new user at
        // position 2.
        assertEquals(3, ((RecyclerView) mine.findViewById(R.id.rv_mine_list)).getAdapter().getItemCount());
        assertEquals("小刚", text(row(mine, 2), R.id.tv_mine_user_name));
    }

    /** Taps the entry on the top screen and reads the web page it opens ("title url"); its back arrow closes it. */
    private static String page(int id) {
        GuiPiece from = top();
        click(from, id);
        GuiPiece page = top();
        String shown = text(page, R.id.tv_navigation_title) + " "
                + shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        click(page, R.id.iv_navigation_back);
        // assertSame proves the back arrow closed exactly the page it opened and nothing more.
        assertSame(from, top());
        return shown;
    }

    @Test
    public void signingAndPolicyPagesOpenWithTheirTitleAndAddress() {
        click(main(), R.id.rb_main_mine);
        assertEquals("银行签约 https://canteen-app.example/other/bank_signing.html", page(R.id.bank_signing));
        assertEquals("隐私政策 https://canteen-app.example/other/ssxy_ys.html", page(R.id.tv_privacy));
        assertEquals("用户协议 https://canteen-app.example/other/ssxy_yh.html", page(R.id.tv_agreement));
        // The settings page's policy addresses use a different host from the mine tab's, as the
        // expected strings show.
        click(main(), R.id.iv_navigation_right);
        assertEquals("隐私政策 https://portal.example/other/ssxy_ys.html", page(R.id.piece_setting_privacy));
        assertEquals("用户协议 https://portal.example/other/ssxy_yh.html", page(R.id.piece_setting_agreement));
    }

    @Test
    public void userDetailChangesTheContactPhone() {
        row(mineTabWithADisabledUser(), 0).performClick();
        waitForNetwork();
        UserDetailPiece detail = top(UserDetailPiece.class);
        // Row 5 of the user detail list holds the contact phone.
        assertEquals("13800000001", text(row(detail, R.id.user_detail_recycler, 5), R.id.tv_normal_holder_content));
        row(detail, R.id.user_detail_recycler, 5).performClick();
        waitForNetwork();

        ChangePhonePiece piece = top(ChangePhonePiece.class);
        type(piece, R.id.et_change_phone, "13600000456");
        click(piece, R.id.tv_change_phone_get_simcode);
        String code = LoginApi.lastCode("13600000456");
        // The wrong code is whichever fixed value differs from the real one.
        type(piece, R.id.et_change_phone_simcode, "000000".equals(code) ? "111111" : "000000");
        click(piece, R.id.btn_change_phone_submit);
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        // After a failed submit the piece stays shown. The successful submit closes it, and detail
        // row 5 updates without reopening.
        assertTrue(isShown(piece));

        type(piece, R.id.et_change_phone_simcode, code);
        click(piece, R.id.btn_change_phone_submit);
        assertEquals("手机号修改成功", ShadowToast.getTextOfLatestToast());
        assertFalse(isShown(piece));
        assertEquals("13600000456", text(row(detail, R.id.user_detail_recycler, 5), R.id.tv_normal_holder_content));
    }

    @Test
    public void unbindADisabledUser() {
        MinePiece mine = mineTabWithADisabledUser();
        row(mine, 1).performClick();
        waitForNetwork();
        click(top(com.mankebao.canteen.confirm.ConfirmDialog.class), R.id.bt_confirm_positive);
        // After the confirm, child c2 is gone from Backend and a LoginPiece is found in box 0.
        assertEquals(null, child("c2"));
        assertTrue(top(LoginPiece.class) != null);
    }

    @Test
    public void settingsVersionCacheUpdateAndLogout() throws java.io.IOException {
        MainPiece main = main();
        click(main, R.id.rb_main_mine);
        click(main, R.id.iv_navigation_right);
        SettingPiece setting = top(SettingPiece.class);
        // The token is read before logout clears the stored account. Re-adding it afterwards shows
        // the server no longer answers for it: getUserInfo returns null.
        String token = UserInfoStorage.getInstance(RuntimeEnvironment.getApplication()).getAccount().jwtToken;
        assertEquals("v" + BuildConfig.VERSION_NAME, text(setting, R.id.tv_version_code));
        java.io.File cached = new java.io.File(setting.getContext().getCacheDir(), "cached.bin");
        assertTrue(cached.createNewFile());
        click(setting, R.id.clear_cache);
        assertFalse(cached.exists());
        // Clearing deletes the file placed in the cache dir and resets the shown size to "0K".
        assertEquals("0K", text(setting, R.id.tv_cache_size));

        click(setting, R.id.check_update);
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        // When the server version equals the current one, only a toast appears and no update
        // dialog.
        assertEquals(null, top(CheckUpdateDialog.class));

        click(setting, R.id.btn_logout);
        click(top(com.mankebao.canteen.confirm.ConfirmDialog.class), R.id.bt_confirm_positive);
        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
        HttpTools.getInstance().getHttpTool().addHeader("Authorization", token);
        assertEquals(null, new HttpUserInfoGateway(HttpTools.getInstance()).getUserInfo("1", "c1"));
        assertEquals(null, UserInfoStorage.getInstance(RuntimeEnvironment.getApplication()).getAccount());
        // Logout leaves a single piece, a LoginPiece, in box 0.
        assertEquals(1, Boxes.getInstance().getBox(0).getPieces().size());
        assertTrue(top(LoginPiece.class) != null);
    }

    @Test
    public void updateDialogStartsTheDownload() {
        click(main(), R.id.rb_main_mine);
        click(main(), R.id.iv_navigation_right);
        JsonObject newest = Backend.find("appVersions", "appPackage", BuildConfig.APPLICATION_ID);
        // Raising the server version by one makes the update check offer an update. finally
        // restores it even if the click throws; the dialog already exists by then.
        newest.addProperty("versionCode", BuildConfig.VERSION_CODE + 1);
        try {
            click(top(SettingPiece.class), R.id.check_update);
        } finally {
            newest.addProperty("versionCode", BuildConfig.VERSION_CODE);
        }
        CheckUpdateDialog dialog = top(CheckUpdateDialog.class);
        assertEquals("检查到新版本 ver.2.2.4，确定要立即更新吗？",
                text(dialog, R.id.tv_update_content));
        click(dialog, R.id.bt_update_commit);
        assertFalse(isShown(dialog));
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        // Confirming starts UpdateService with the package address in the "updateurl" extra.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), started.getComponent().getClassName());
        assertEquals(newest.get("appUrl").getAsString(), started.getStringExtra("updateurl"));

        // The service downloads the package and offers it to the installer.
        Robolectric.buildService(UpdateService.class, started).create().startCommand(0, 1);
        waitForNetwork();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The service is expected to start an install activity with the package-archive MIME type,
        // after writing a non-empty update.apk to the cache dir.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "update.apk").length() > 0);
    }
}
