/*
 * Opens KitchenCameraListPager on box 0 for child c1 with a chosen supplierId, then checks the
 * running count, the rows, the offline refusal and the check request sent before playing. open()
 * saves the child with the new supplierId before adding the pager. It then waits for the count
 * request, advances the looper past the refresh delay so page 1 is asked for, and waits again.
 * School 1 yields three rows with two running; school 2 yields none.
 */
package com.syvotro.android.boot.kitchen_stove;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.syvotro.android.AppTestBase;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.MyActivity;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.child.entity.ChildInfo;
import com.syvotro.android.boot.child.ui.ChildInfoStorage;
import com.syvotro.android.boot.kitchen_stove.ui.HikCameraListAdapter;
import com.syvotro.android.boot.kitchen_stove.ui.KitchenCameraListPager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Backend;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The kitchen cameras as HomePiece opens them on box 0. */
public class KitchenCameraListTest extends AppTestBase {
    /**
     * The tests count calls on this path to see whether a tap sent the camera check.
     */
    private static final String AUTH = "/base/api/v1/kitchenCameraConfig/checkCameraConfigForApp";
    private MyActivity activity;

    @Before
    public void setUp() {
        activity = startApp();
    }

    /** Opens the pager for child c1 as a pupil of the given school; the count first, then page 1. */
    private RecyclerView open(long supplierId) {
        ChildInfo child = signIn("u1", "c1");
        // The changed supplierId is saved through ChildInfoStorage before the pager is added, so
        // it is in place when the pager's first requests are built.
        child.supplierId = supplierId;
        ChildInfoStorage.getInstance(activity).saveAccount(child);
        Boxes.getInstance().getBox(0).add(new KitchenCameraListPager());
        waitForNetwork();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(SmartRefreshLayout.REFRESH_DELAY_MS));
        waitForNetwork();
        return activity.findViewById(R.id.camera_list_recycler_view);
    }

    @Test
    public void listShowsTheSchoolsCamerasAfterTheirCountAndTurnsAwayAnOfflineOne() {
        RecyclerView list = open(1);
        // camera_count lies outside the RecyclerView, so it is read from the decor view.
        assertEquals("2个正在运行", text(activity.getWindow().getDecorView(), R.id.camera_count));
        // Three rows are laid out against a count of two running: the offline camera is still
        // listed, with its remind label shown.
        assertEquals(3, list.getChildCount());
        assertEquals("后厨操作间", text(list.getChildAt(0), R.id.camera_name));
        View offline = list.getChildAt(2);
        assertEquals("洗消间", text(offline, R.id.camera_name));
        assertEquals(View.VISIBLE, offline.findViewById(R.id.remind_label).getVisibility());

        int authCalls = Backend.calls(AUTH).size();
        offline.findViewById(R.id.start_btn).performClick();
        waitForNetwork();
        assertEquals("该摄像头已离线", ShadowToast.getTextOfLatestToast());
        // The AUTH count is unchanged, so the offline tap is refused before any check request.
        assertEquals(authCalls, Backend.calls(AUTH).size());
    }

    @Test
    public void tappingACameraChecksItThenThePlayersFailureShows() throws InterruptedException {
        RecyclerView list = open(1);
        list.getChildAt(1).findViewById(R.id.start_btn).performClick();
        waitForNetwork();
        Backend.Call auth = Backend.calls(AUTH).get(Backend.calls(AUTH).size() - 1);
        long id = ((HikCameraListAdapter) list.getAdapter()).list.get(1).kitchenCameraId;
        // The check sends row 1's kitchenCameraId as a string and the child's id as
        // supplierUserId.
        assertEquals(String.valueOf(id), auth.form.get("kitchenCameraId"));
        assertEquals("c1", auth.form.get("supplierUserId"));

        // 200 ms after the check the player starts on its own thread; the stand-in's play fails.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        // This polls for up to 100 rounds of 20 ms, about two seconds, because the failure toast
        // is posted from another thread. Each idle() runs whatever that thread has posted.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals("预览失败，错误码：10", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSchoolWithoutCamerasShowsTheEmptyRow() {
        RecyclerView list = open(2);
        assertEquals("0个正在运行", text(activity.getWindow().getDecorView(), R.id.camera_count));
        // With no cameras there is a single child, a plain TextView with no camera_name view
        // inside.
        assertEquals(1, list.getChildCount());
        assertEquals("暂无数据", ((TextView) list.getChildAt(0)).getText().toString());
        assertNull(list.getChildAt(0).findViewById(R.id.camera_name));
    }
}
