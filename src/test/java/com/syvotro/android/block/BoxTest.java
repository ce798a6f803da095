/*
 * Drives the app from the main tabs through the mine tab and the settings to the logout question,
 * then checks how box 0 lays the pieces' views out inside the activity's content view. It also
 * checks that a tap on the dimmed background dismisses the question without any logout request and
 * without clearing the stored account.
 */
package com.syvotro.android.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;

import com.mankebao.canteen.confirm.ConfirmDialog;
import com.syvotro.android.AppTestBase;
import com.syvotro.android.boot.MainPiece;
import com.syvotro.android.boot.MyActivity;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.login.ui.UserInfoStorage;
import com.syvotro.android.boot.setting.ui.SettingPiece;

import org.junit.Test;

import backend.Backend;

/** Box 0 as MyActivity hosts it, with the pieces the program opens in it. */
public class BoxTest extends AppTestBase {

    @Test
    public void logoutQuestionShowsOverTheSettingsWithTheBackgroundAndBackCancelsIt() {
        MyActivity activity = startApp("u1", "c1");
        MainPiece main = (MainPiece) top();
        click(main, R.id.rb_main_mine);
        click(main, R.id.iv_navigation_right);
        SettingPiece setting = (SettingPiece) top();
        click(setting, R.id.btn_logout);
        ConfirmDialog dialog = (ConfirmDialog) top();

        // The question is drawn over the settings, which stay shown, with the dimmed background between.
        ViewGroup screen = (ViewGroup) setting.view.getParent();
        // The pieces' views share one container, and that container sits directly in the
        // activity's content view.
        assertSame(activity.findViewById(android.R.id.content), screen.getParent());
        // Index 1 holds the settings and index 3 the dialog, so the background at index 2 lies
        // between them.
        assertEquals(4, screen.getChildCount());
        assertEquals(View.GONE, main.view.getVisibility());
        assertSame(setting.view, screen.getChildAt(1));
        assertEquals(View.VISIBLE, setting.view.getVisibility());
        assertSame(dialog.view, screen.getChildAt(3));

        // A tap on the background goes back: the question closes with CANCEL and no logout is sent.
        int logouts = Backend.calls("/auth/api/v1/loginOut").size();
        // The count taken just before the tap is the baseline, so logout calls recorded by earlier
        // tests cannot affect the comparison.
        screen.getChildAt(2).performClick();
        waitForNetwork();
        assertSame(setting, top());
        // The dialog and its background view both leave the container.
        assertEquals(2, screen.getChildCount());
        assertEquals(logouts, Backend.calls("/auth/api/v1/loginOut").size());
        // The stored account survives, so cancelling did not clear the login locally either.
        assertNotNull(UserInfoStorage.getInstance(activity).getAccount());
    }
}
