/*
 * Checks the home tab that MainPiece shows in its first sub box after a signed-in start. The
 * marquee, today's and the seven-day totals, the line chart, the module switches and a failed
 * refresh are compared with values recomputed from Backend's seed tables. paidOrders applies the
 * filter those expectations rest on: both order tables, only orders with a payTime and an
 * allStatus other than 6, newest first. tearDown writes back the module list that one test changes
 * and resets the stored switch config.
 */
package com.syvotro.android.boot.home;

import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonObject;
import com.melvenex.http.all.singleton.HttpTools;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.syvotro.android.AppTestBase;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.boot.MainPiece;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.child.ui.ChildInfoStorage;
import com.syvotro.android.boot.home.ui.HomePiece;
import com.syvotro.android.boot.switch_config.dto.SwitchConfigDto;
import com.syvotro.android.boot.widget.UPMarqueeView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.NumberFormat;
import java.time.Duration;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import backend.Backend;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab as MainPiece shows it, for the first child of the seed data. */
public class HomePieceTest extends AppTestBase {
    private HomePiece home;

    /** Starts the app signed in: start-up opens MainPiece, which shows HomePiece in its sub box. */
    private void show() {
        startApp("u1", "c1");
        // The top piece of box 0 is expected to be MainPiece, and the home piece is the last piece
        // of its sub box 0.
        List<GuiPiece> tab = ((MainPiece) top()).getSubBoxes().get(0).getPieces();
        home = (HomePiece) tab.get(tab.size() - 1);
    }

    @After
    public void tearDown() {
        // This writes back the supplierModules value that switchWithoutCamerasHidesTheCameraEntry
        // replaced.
        Backend.find("moduleConfigs", "supplierCode", "1001").addProperty("supplierModules", "");
        // The switches HomePiece stored would change what later screens ask for.
        ChildInfoStorage.getInstance(RuntimeEnvironment.getApplication()).switchConfig.storeSwitchConfig(new SwitchConfigDto());
    }

    /** The child's paid orders of both kinds. */
    private static List<JsonObject> paidOrders() {
        List<JsonObject> orders = new ArrayList<>(Backend.where("orders", "buyerId", "c1"));
        orders.addAll(Backend.where("retailOrders", "buyerId", "c1"));
        orders.removeIf(order -> !order.has("payTime") || order.get("allStatus").getAsInt() == 6);
        // Comparing b before a sorts by descending creation time, so index 0 is the newest order.
        orders.sort((a, b) -> Long.compare(b.get("orderCreateTime").getAsLong(), a.get("orderCreateTime").getAsLong()));
        return orders;
    }

    @Test
    public void marqueeShowsTheLatestOrders() {
        show();
        UPMarqueeView marquee = home.view.findViewById(R.id.view_flipper_home);
        List<JsonObject> orders = paidOrders();
        // Each marquee child shows two orders, in tv_1 and tv_2. The first child holds the two
        // newest.
        assertEquals(2, marquee.getChildCount());
        assertEquals(orders.get(0).get("orderDetailDesc").getAsString(), text(marquee.getChildAt(0), R.id.tv_1));
        assertEquals(orders.get(1).get("orderDetailDesc").getAsString(), text(marquee.getChildAt(0), R.id.tv_2));
        assertEquals(View.VISIBLE, home.view.findViewById(R.id.icon_message).getVisibility());
    }

    @Test
    public void chartAndTodaysTotalMatchTheOrders() {
        // Zeroing the hour, minute, second and millisecond gives local midnight today, the lower
        // bound for today's total.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long today = day.getTimeInMillis();
        int todays = 0;
        int week = 0;
        for (JsonObject order : paidOrders()) {
            long paid = order.get("payTime").getAsLong();
            int amount = order.get("totalPayAmount").getAsInt();
            todays += paid >= today ? amount : 0;
            // Six days back from midnight covers seven calendar days including today. The L suffix
            // makes the product, 518,400,000 ms, a long. An order paid yesterday at noon counts
            // toward week but not todays.
            week += paid >= today - 6 * 24 * 3600 * 1000L ? amount : 0;
        }
        show();
        // Amounts are in cents and shown through the default-locale NumberFormat, so 1250 appears
        // as "12.5". Only the seven-day total carries the ￥ prefix.
        assertEquals(NumberFormat.getInstance().format(todays / 100.0), text(home.view, R.id.amount_today));
        assertEquals("￥" + NumberFormat.getInstance().format(week / 100.0), text(home.view, R.id.amount_seven_day));
        LineChart chart = home.view.findViewById(R.id.line_chart);
        assertEquals(7, chart.getValues().size());
        // Chart index 6 is today, holding today's total in yuan as a float.
        assertEquals(todays / 100f, chart.getValues().get(6), 0.001);
        assertEquals(new SimpleDateFormat("MM-dd").format(new Date()), chart.getXLabels().get(6));
    }

    @Test
    public void switchWithoutCamerasHidesTheCameraEntry() {
        Backend.find("moduleConfigs", "supplierCode", "1001").addProperty("supplierModules", "33#34");
        int calls = Backend.calls("/base/api/v1/module/appConf").size();
        show();
        // Exactly one appConf request is expected per start. With this module list, the camera
        // entry is hidden while recharge stays visible.
        assertEquals(calls + 1, Backend.calls("/base/api/v1/module/appConf").size());
        assertEquals(View.GONE, home.view.findViewById(R.id.kitchen_stove).getVisibility());
        assertEquals(View.VISIBLE, home.view.findViewById(R.id.recharge_center).getVisibility());
    }

    @Test
    public void failedRefreshShowsTheErrorAndStopsTheSpinner() {
        show();
        // Without the Authorization header the refresh request goes out unauthenticated, and the
        // expected toast is the session-expired message.
        HttpTools.getInstance().getHttpTool().removeHeader("Authorization");
        SmartRefreshLayout refresh = home.view.findViewById(R.id.srl_home);
        refresh.autoRefresh();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(SmartRefreshLayout.REFRESH_DELAY_MS));
        waitForNetwork();
        assertEquals("登录已过期,请重新登录", ShadowToast.getTextOfLatestToast());
        // autoRefresh succeeding a second time shows the layout left its refreshing state after
        // the failure.
        assertTrue(refresh.autoRefresh());
    }
}
