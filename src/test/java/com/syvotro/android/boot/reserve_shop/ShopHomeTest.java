/*
 * Robolectric tests that drive the app through the shop list, search and the shop homes against
 * the Backend test server. Each test starts the app, signs in and marks the medium open, then
 * clicks views and waits with settle until box 0 holds no LoadingDialog. Backend rows changed by a
 * test are restored in finally blocks, so later tests see the seeded data. Requests are checked
 * through the form of the last recorded call to a path, and the cart through the amount text.
 */
package com.syvotro.android.boot.reserve_shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syvotro.android.AppTestBase;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.syvotro.android.boot.child.ui.ChildListPiece;
import com.syvotro.android.boot.reserve_shop.entity.ShopDataEntity;
import com.syvotro.android.boot.reserve_shop.home_pager.ui.HomePager;
import com.syvotro.android.boot.reserve_shop.home_pager.ui.adapter.HomeShopAdapter;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.AppContext;
import com.syvotro.android.boot.MyActivity;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.loading.LoadingDialog;
import com.syvotro.android.boot.medium_manager.MediumManager;
import com.syvotro.android.boot.reserve_order_pager.ui.submit_order.SubmitOrderPager;
import com.syvotro.android.boot.reserve_shop.batch.ui.BatchShopHomePager;
import com.syvotro.android.boot.reserve_shop.batch.ui.BatchSubmitOrderPager;
import com.syvotro.android.boot.reserve_shop.search_pager.ui.SearchPager;
import com.syvotro.android.boot.reserve_shop.search_pager.ui.SearchPagerResultPager;
import com.syvotro.android.boot.reserve_shop.ui.ShopHomePager;
import com.syvotro.android.boot.utils.TimeUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import backend.Backend;
import backend.ReserveApi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop list and search, and the shop homes opened from their rows as HomeShopAdapter opens
 * them, on a phone-sized screen (the food list must show a whole row under its sticky header).
 */
@Config(qualifiers = "w360dp-h740dp")
public class ShopHomeTest extends AppTestBase {
    /**
     * Paths whose recorded calls the tests read: VALIDATE is counted around the order button, and
     * FOODS gives the date and dinnerId of the food list shown.
     */
    private static final String VALIDATE = "/food/api/v1/food/validateFood";
    private static final String FOODS = "/food/api/v1/food/getFoodInTypes";
    private MyActivity activity;

    @Before
    public void setUp() {
        // Every test starts from a fresh activity signed in as u1 with c1.
        activity = startApp();
        signIn("u1", "c1");
        // The medium as MediumManager stores it.
        AppContext.mediumInfo.saveMediumStatus(MediumManager.MEDIUM_OPEN);
    }

    /** Types the name into SearchPager and sends it; the result page's list. */
    private RecyclerView search(String name) {
        // Each call adds a new SearchPager to box 0 and fires the send action on its field. settle
        // waits for the result page's list.
        Boxes.getInstance().getBox(0).add(new SearchPager());
        EditText field = activity.findViewById(R.id.search_edit);
        field.setText(name);
        field.onEditorAction(EditorInfo.IME_ACTION_SEND);
        settle();
        return activity.findViewById(R.id.search_result_recycler);
    }

    /** Waits for the network until no loading dialog is left in box 0. */
    private static void settle() {
        // Waits at most 50 rounds. If a dialog is still there after that, it returns anyway and
        // the test's own assertions fail.
        for (int i = 0; i < 50; i++) {
            waitForNetwork();
            if (Boxes.getInstance().getBox(0).getPieces().stream().noneMatch(piece -> piece instanceof LoadingDialog)) {
                return;
            }
        }
    }

    private static Backend.Call last(String path) {
        // If the path was never called, get(-1) throws, so the test fails there.
        List<Backend.Call> calls = Backend.calls(path);
        return calls.get(calls.size() - 1);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void press(int id) {
        // The click is followed by settle, because most presses start a request.
        activity.findViewById(id).performClick();
        settle();
    }

    /** Taps a view of the row and lets the "+" ball fly. */
    private static void tap(RecyclerView list, int position, int id) {
        row(list, position).findViewById(id).performClick();
        // 500 ms of main-looper time lets the add animation finish before the cart total is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The cell of the package grid that names the dish. */
    private static View item(RecyclerView grid, String name) {
        // Forces layout so the grid's children exist. Only laid-out cells are searched, so a dish
        // scrolled out of view ends in an AssertionError naming it.
        laidOut(grid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView label = grid.getChildAt(i).findViewById(R.id.tv_package_item_name);
            if (label != null && label.getText().toString().equals(name)) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void homePagerListsTheShopsPrefixesPicturesOnceAndSwitchesTheChild() {
        Boxes.getInstance().getBox(0).add(new HomePager());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(SmartRefreshLayout.REFRESH_DELAY_MS));
        settle();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("营养套餐", ((TextView) row(list, 1).findViewById(R.id.iv_item_home_shop_name)).getText().toString());
        ((SmartRefreshLayout) activity.findViewById(R.id.smart_layout)).autoLoadMore();
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        list.getAdapter().notifyDataSetChanged();
        row(list, 3).performClick();
        assertEquals("门店暂无餐别，请重新选择门店", ShadowToast.getTextOfLatestToast());
        assertEquals(Backend.baseUrl() + "images/shop1.png", ((ShopDataEntity) ((HomeShopAdapter) list.getAdapter()).list.get(0)).picUrl);

        activity.findViewById(R.id.iv_navigation_right).performClick();
        settle();
        assertTrue(top() instanceof ChildListPiece);
    }

    @Test
    public void aNewSortListsTheShopsFromTheirFirstPageAgain() {
        // 21 shops: a full page of 20 and one on the second; the last added sells most.
        List<JsonObject> added = new ArrayList<>();
        // Copies of shop 4 take ids 100 to 116. Only copy 16, id 116, sells 500, so the second
        // sort tab puts it first.
        for (int i = 0; i < 17; i++) {
            JsonObject shop = Backend.find("shops", "shopId", "4").deepCopy();
            shop.addProperty("shopId", 100 + i);
            shop.addProperty("saleVolume", i == 16 ? 500 : 10);
            Backend.table("shops").add(shop);
            added.add(shop);
        }
        try {
            Boxes.getInstance().getBox(0).add(new HomePager());
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(SmartRefreshLayout.REFRESH_DELAY_MS));
            settle();
            SmartRefreshLayout layout = activity.findViewById(R.id.smart_layout);
            layout.autoLoadMore();
            settle();
            press(R.id.home_radio_sortType2);
            assertEquals(116, ((ShopDataEntity) ((HomeShopAdapter) ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter()).list.get(0)).shopId);
            // Reaching 21 rows after the re-sort and one load-more needs the re-sort to restart at
            // page one, with page two adding the last shop.
            layout.autoLoadMore();
            settle();
        } finally {
            // Removes every copy even when an assertion failed, so other tests see the seeded
            // shops.
            added.forEach(Backend.table("shops")::remove);
        }
        assertEquals(21, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void searchListsTheMatchingShopsAndAFailureEndsTheLoading() {
        // Only one seeded shop matches the query.
        RecyclerView list = search("食堂");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("第一食堂", ((TextView) row(list, 0).findViewById(R.id.iv_item_home_shop_name)).getText().toString());

        // A shop row the server cannot read: it answers 500 "服务器错误".
        JsonObject broken = new JsonObject();
        // A row with only supplierId, in place while the search is resent. The result page must
        // stay on top and show the server's message, and settle returns because the failure also
        // removes the loading dialog.
        broken.addProperty("supplierId", 1);
        Backend.table("shops").add(broken);
        try {
            ((EditText) activity.findViewById(R.id.search_edit_result)).onEditorAction(EditorInfo.IME_ACTION_SEND);
            settle();
        } finally {
            Backend.table("shops").remove(broken);
        }
        assertTrue(top() instanceof SearchPagerResultPager);
        assertEquals("服务器错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void batchHomeCountsHalfPortionsTotalsTheCartAndAWithdrawnFoodLeavesIt() {
        row(search("食堂"), 0).performClick();
        settle();
        assertTrue(top() instanceof BatchShopHomePager);
        RecyclerView foods = activity.findViewById(R.id.recycler_shop_home_foods);
        assertEquals("红烧肉", ((TextView) row(foods, 0).findViewById(R.id.iv_item_food_list_name)).getText().toString());
        row(foods, 1).findViewById(R.id.iv_item_foods_list_add).performClick();
        row(foods, 2).findViewById(R.id.iv_item_foods_list_add).performClick();
        row(foods, 2).findViewById(R.id.iv_item_foods_list_add).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        // One tap on row 1 adds half a portion at 6, as the next test shows. Two taps on row 2 at
        // 8 each give 6 + 16 = 22.
        assertEquals("22", text(R.id.tv_shop_car_amount));
        // 番茄炒蛋 has 2 left: its + stops there.
        assertFalse(row(foods, 2).findViewById(R.id.iv_item_foods_list_add).isEnabled());
        activity.findViewById(R.id.tv_time_other).performClick();
        settle();
        row(foods, 2).findViewById(R.id.iv_item_foods_list_add).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        // One more row 2 on the other day adds 8, making 30 across two orders.
        assertEquals("30", text(R.id.tv_shop_car_amount));
        assertEquals("共 2 单", text(R.id.tv_batch_shop_car_count));

        // Others' orders sell 番茄炒蛋 out for the date and meal shown.
        String date = last(FOODS).form.get("date");
        // Stock is taken for the date and meal last loaded, and the finally call with -2 gives it
        // back.
        int dinnerId = Integer.parseInt(last(FOODS).form.get("dinnerId"));
        ReserveApi.takeStock(2, 201, date, dinnerId, 2);
        try {
            activity.findViewById(R.id.btn_shop_car_sure_order).performClick();
            settle();
            assertEquals("菜肴库发生变化，请重新选择", ShadowToast.getTextOfLatestToast());
            assertTrue(top() instanceof BatchShopHomePager);
            // Validation drops row 2's food from both orders: 30 - 24 leaves the half portion at
            // 6, and the order that held only that food disappears.
            assertEquals("6", text(R.id.tv_shop_car_amount));
            assertEquals("共 1 单", text(R.id.tv_batch_shop_car_count));

            // Still sold out: the cart no longer holds it, so the order goes on.
            activity.findViewById(R.id.btn_shop_car_sure_order).performClick();
            settle();
        } finally {
            ReserveApi.takeStock(2, 201, date, dinnerId, -2);
        }
        // Only food 1 is left to validate on the second press.
        assertEquals("1", last(VALIDATE).form.get("foodIds"));
        assertTrue(top() instanceof BatchSubmitOrderPager);
        RecyclerView order = activity.findViewById(R.id.submit_order_recycleView);
        row(order, 0);
        assertEquals("x0.5", ((TextView) order.findViewById(R.id.tv_submit_order_dish_total_count)).getText().toString());
    }

    @Test
    public void listStepsHalfPortionsBackAndMinusTakesAChosenPackageOut() {
        row(search("食堂"), 0).performClick();
        settle();
        RecyclerView foods = activity.findViewById(R.id.recycler_shop_home_foods);
        // Two taps give 12, so one step is half a portion at 6. Each reduce takes one step back:
        // 0.5 and 6, then 0.
        tap(foods, 1, R.id.iv_item_foods_list_add);
        tap(foods, 1, R.id.iv_item_foods_list_add);
        assertEquals("12", text(R.id.tv_shop_car_amount));
        tap(foods, 1, R.id.iv_item_foods_list_reduce);
        assertEquals("0.5", text(row(foods, 1), R.id.tv_item_foods_list_num));
        assertEquals("6", text(R.id.tv_shop_car_amount));
        tap(foods, 1, R.id.iv_item_foods_list_reduce);
        assertEquals("0", text(R.id.tv_shop_car_amount));

        // 自选套餐 takes one 荤菜 and two 素菜, and goes to the cart once a dish is chosen.
        tap(foods, 4, R.id.iv_item_foods_list_add);
        RecyclerView grid = activity.findViewById(R.id.rv_package_select);
        View commit = activity.findViewById(R.id.btn_shop_car_sure);
        assertFalse(commit.isEnabled());
        item(grid, "红烧肉").findViewById(R.id.iv_package_item_add).performClick();
        assertFalse(item(grid, "红烧肉").findViewById(R.id.iv_package_item_add).isEnabled());
        assertTrue(item(grid, "番茄炒蛋").findViewById(R.id.iv_package_item_add).isEnabled());
        assertTrue(commit.isEnabled());
        commit.performClick();
        settle();
        assertEquals("20", text(R.id.tv_shop_car_amount));
        // One reduce on the package row removes the whole chosen package, taking the total from 20
        // to 0.
        tap(foods, 4, R.id.iv_item_foods_list_reduce);
        assertEquals("0", text(R.id.tv_shop_car_amount));
    }

    @Test
    public void plusOnAFoodOfTwoSpecsOpensItsDetailWherePickingASpecSetsThePriceAndItsOwnCartLine() {
        row(search("食堂"), 0).performClick();
        settle();
        RecyclerView foods = activity.findViewById(R.id.recycler_shop_home_foods);
        row(foods, 3).findViewById(R.id.iv_item_foods_list_add).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("牛肉面", text(R.id.tv_shop_detail_name));
        activity.findViewById(R.id.iv_shop_detail_add).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        // The first spec adds 10.
        assertEquals("10", text(R.id.tv_shop_car_amount));

        row(activity.findViewById(R.id.rv_shop_detail_recycleyview), 1).performClick();
        assertEquals("￥15.00", text(R.id.tv_shop_detail_price));
        // The second spec is a separate cart line, so its count starts empty, and adding it gives
        // 10 + 15 = 25.
        assertEquals("", text(R.id.tv_shop_detail_num));
        activity.findViewById(R.id.iv_shop_detail_add).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("1", text(R.id.tv_shop_detail_num));
        assertEquals("25", text(R.id.tv_shop_car_amount));
    }

    @Test
    public void batchCartListChangesACountJumpsToAHeadersDayAndClearsOnlyOnConfirm() {
        row(search("食堂"), 0).performClick();
        settle();
        String today = last(FOODS).form.get("date");
        String todayText = text(R.id.tv_time_tomorrow);
        RecyclerView foods = activity.findViewById(R.id.recycler_shop_home_foods);
        tap(foods, 2, R.id.iv_item_foods_list_add);
        press(R.id.tv_time_other);
        tap(foods, 1, R.id.iv_item_foods_list_add);
        // Row 2 today at 8 plus half of row 1 on the other day at 6 give 14.
        assertEquals("14", text(R.id.tv_shop_car_amount));

        // The list: today's order (header, 番茄炒蛋), then tomorrow's (header, half a 红烧肉).
        press(R.id.iv_shop_car_shop);
        RecyclerView cart = activity.findViewById(R.id.shop_car_recycleView);
        // Row 3 is the second order's food, after today's header, today's food and the second
        // header.
        assertEquals("红烧肉", text(row(cart, 3), R.id.tv_shop_car_list_food_name));
        row(cart, 3).findViewById(R.id.iv_item_foods_list_add).performClick();
        assertEquals("1", text(row(cart, 3), R.id.tv_item_foods_list_num));
        // The count goes from 0.5 to 1, so 8 + 12 = 20. The food list shows the same count,
        // because list and cart share the line.
        assertEquals("20", text(R.id.tv_shop_car_amount));
        assertEquals("1", text(row(foods, 1), R.id.tv_item_foods_list_num));

        // Today's header brings today's foods back, with its cart, and closes the list.
        row(cart, 0).performClick();
        settle();
        assertEquals(today, last(FOODS).form.get("date"));
        assertEquals(todayText, text(R.id.tv_time_tomorrow));
        assertEquals("1", text(row(foods, 2), R.id.tv_item_foods_list_num));
        assertNull(activity.findViewById(R.id.shop_car_recycleView));

        press(R.id.iv_shop_car_shop);
        press(R.id.tv_shop_car_list_clear);
        // Cancel leaves the cart untouched. Only commit empties it and closes the list.
        press(R.id.bt_clear_shop_car_cancel);
        assertEquals("20", text(R.id.tv_shop_car_amount));
        press(R.id.tv_shop_car_list_clear);
        press(R.id.bt_clear_shop_car_commit);
        assertEquals("0", text(R.id.tv_shop_car_amount));
        assertNull(activity.findViewById(R.id.shop_car_recycleView));
        assertEquals("", text(row(foods, 2), R.id.tv_item_foods_list_num));
    }

    @Test
    public void weekRuleOpensFromTheWeekStartItNames() {
        // Rule 2 is set only while the shop page loads, and the finally block restores rule 1.
        Backend.find("dinnerTypes", "dinnerId", "1").addProperty("reserveRule", 2);
        try {
            row(search("食堂"), 0).performClick();
            settle();
        } finally {
            Backend.find("dinnerTypes", "dinnerId", "1").addProperty("reserveRule", 1);
        }
        assertTrue(text(R.id.tv_can_reserve_day).matches("您可预订\\d{4}-\\d\\d-\\d\\d至\\d{4}-\\d\\d-\\d\\d日的菜肴"));
        String weekStart = TimeUtil.dateToWeekday(TimeUtil.getFirstDayOfWeek(new Date()));
        assertTrue(text(R.id.tv_time_tomorrow).endsWith(weekStart));
        // The text starts with four characters, so substring(4, 14) is the first yyyy-MM-dd date,
        // the one the foods were loaded for.
        assertEquals(text(R.id.tv_can_reserve_day).substring(4, 14), last(FOODS).form.get("date"));
    }

    @Test
    public void mealIsBookableFromItsHoursBeforeItsStartToItsHoursBeforeItsEnd() {
        JsonObject lunch = Backend.find("dinnerTypes", "dinnerId", "1");
        // 24 hours before 11:30 and 1.5 hours before 13:00 give the window asserted below.
        lunch.addProperty("reserveStartHour", 24);
        lunch.addProperty("reserveEndHour", 1.5);
        try {
            row(search("食堂"), 0).performClick();
            settle();
        } finally {
            lunch.addProperty("reserveStartHour", 360);
            lunch.addProperty("reserveEndHour", -720);
        }
        // Two forward presses reach the day after tomorrow, which the assertion's plusDays(2)
        // expects.
        press(R.id.tv_time_other);
        press(R.id.tv_time_other);
        // Lunch (11:30-13:00) the day after tomorrow opens tomorrow at 11:30 and closes at 11:30 that day.
        row(activity.findViewById(R.id.recycler_shop_home_booking_type), 0).performClick();
        settle();
        LocalDate today = LocalDate.now();
        assertEquals(today.plusDays(1) + " 11:30 至 " + today.plusDays(2) + " 11:30 允许预订",
                text(R.id.tv_shop_home_booking_start_time));
    }

    @Test
    public void teamShopIsBookableOnlyItsAdvanceDays() {
        row(search("团餐"), 0).performClick();
        settle();
        TextView forward = activity.findViewById(R.id.tv_time_other);
        // The first step forward stays within the shop's advance days. The second reaches the
        // limit, and the tab stops being clickable.
        forward.performClick();
        settle();
        assertTrue(forward.isClickable());
        forward.performClick();
        settle();
        assertFalse(forward.isClickable());
    }

    @Test
    public void fixedPriceShopHomeShowsTheMealPriceAndGoesToTheOrder() {
        row(search("营养"), 0).performClick();
        settle();
        assertTrue(top() instanceof ShopHomePager);
        RecyclerView foods = activity.findViewById(R.id.recycler_shop_home_foods);
        // A fixed-price shop hides the count controls, and the cart bar shows the meal price
        // instead of a total.
        assertEquals(View.GONE, row(foods, 0).findViewById(R.id.num_controller).getVisibility());
        assertEquals("价格 15.5 元", text(R.id.tv_shop_car_amount));

        activity.findViewById(R.id.tv_time_other).performClick();
        // Row 0 of the other-day drop-down is otherDateList's first entry, today + 2, which the
        // food request must carry.
        row(activity.findViewById(R.id.menu_recycler_view), 0).performClick();
        settle();
        assertEquals(TimeUtil.dateFormat(TimeUtil.offsetDays(new Date(), 2), "yyyy-MM-dd"), last(FOODS).form.get("date"));

        // The order button must make exactly one more validation call before SubmitOrderPager
        // opens.
        int checks = Backend.calls(VALIDATE).size();
        activity.findViewById(R.id.btn_shop_car_sure).performClick();
        settle();
        assertEquals(checks + 1, Backend.calls(VALIDATE).size());
        assertTrue(top() instanceof SubmitOrderPager);
    }
}
