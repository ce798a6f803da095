/*
 * Drives the spending-record list through a ConsumeListPiece placed on box 0. Each test signs in a
 * parent and child, builds the piece for one CunsumeType, and lets settle() run the first
 * automatic refresh before checking the adapter and the Backend call log. The canteen type pages
 * through CANTEEN and the supermarket type reads RETAIL, and each test checks that the other
 * endpoint's call count did not change. rows() binds every adapter position into a fresh holder
 * and splits its text, so assertions see each row as the adapter renders it, including rows the
 * RecyclerView has not laid out.
 */
package com.syvotro.android.boot.consume;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.syvotro.android.AppTestBase;
import com.syvotro.android.block.Box;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.MyActivity;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.consume.ui.ConsumeListAdapter;
import com.syvotro.android.boot.consume.ui.ConsumeListPiece;
import com.syvotro.android.boot.consume.ui.ConsumeListViewModel;
import com.syvotro.android.boot.consume.ui.OrderDetailPiece;
import com.syvotro.android.boot.entity.CunsumeType;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The spending records as the home entries open them on box 0. */
public class ConsumeListTest extends AppTestBase {
    /**
     * These endpoint paths are keys into Backend.calls. The tests count the calls before and after
     * opening a list to tell which endpoint the piece used.
     */
    private static final String CANTEEN = "/pay/api/v1/orderinfo/listForSupplierUser";
    private static final String RETAIL = "/report/api/v1/retailOrderInfo/retailOrderList";
    private Box<GuiPiece> box;
    private MyActivity activity;

    @Before
    public void setUp() {
        activity = startApp();
        // Every piece here goes on box 0. The tapped-order test finds the detail page by reading
        // the last piece of this same box.
        box = Boxes.getInstance().getBox(0);
    }

    /**
     * The child is signed in before the piece is built and added, and settle() runs before
     * returning, so the returned piece already holds its first page.
     */
    private ConsumeListPiece open(String child, CunsumeType type) {
        signIn("u1", child);
        ConsumeListPiece piece = new ConsumeListPiece(type);
        box.add(piece);
        settle();
        return piece;
    }

    /** Lets the refresh layout call its listener (twice its delay), then waits for the reply. */
    private static void settle() {
        // Idling and waiting alternate. The refresh listener fires only after the looper clock
        // passes REFRESH_DELAY_MS, and the request it starts completes only inside waitForNetwork.
        for (int i = 0; i < 2; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(SmartRefreshLayout.REFRESH_DELAY_MS));
            waitForNetwork();
        }
    }

    /** The texts of every row, each bound by the adapter as the list shows it. */
    @SuppressWarnings("unchecked")
    static List<String> rows(GuiPiece piece, int listId) {
        RecyclerView list = piece.view.findViewById(listId);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A holder is created and bound for each position, and its view type is asked per
            // position, so an empty-data row is bound with its own layout.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            // Splitting on "|" turns one row's joined text into separate entries. That is what
            // lets contains and containsAll match single values such as a price.
            texts.addAll(Arrays.asList(texts(holder.itemView).split("\\|")));
        }
        return texts;
    }

    private static ConsumeListAdapter adapter(ConsumeListPiece piece) {
        return (ConsumeListAdapter) ((RecyclerView) piece.view.findViewById(R.id.consume_list_recycler_view)).getAdapter();
    }

    @Test
    public void canteenListPagesThroughTheChildsOrdersThenSaysNoMore() {
        // The expected size is read from the seed data before opening. With 25 orders for c1, two
        // pages give 20; with 14 orders they give 14.
        int orders = Backend.where("orders", "buyerId", "c1").size();
        int retailCalls = Backend.calls(RETAIL).size();
        ConsumeListPiece piece = open("c1", CunsumeType.CANTEEN);
        assertEquals("食堂消费", ((TextView) piece.view.findViewById(R.id.tv_navigation_title)).getText().toString());
        // The first page holds 10 rows.
        assertEquals(10, adapter(piece).list.size());

        SmartRefreshLayout refresh = piece.view.findViewById(R.id.consume_list_refresh);
        refresh.autoLoadMore();
        waitForNetwork();
        assertEquals(Math.min(orders, 20), adapter(piece).list.size());
        Backend.Call last = Backend.calls(CANTEEN).get(Backend.calls(CANTEEN).size() - 1);
        // start carries the page number, not an offset: the second request sends "2", not 10.
        assertEquals("2", last.form.get("start"));
        assertEquals("c1", last.form.get("buyerId"));

        refresh.autoLoadMore();
        waitForNetwork();
        // The third load-more is expected to bring nothing back, which the piece reports as a
        // toast.
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertEquals(retailCalls, Backend.calls(RETAIL).size());
    }

    @Test
    public void supermarketListShowsTheRetailOrders() {
        int canteenCalls = Backend.calls(CANTEEN).size();
        ConsumeListPiece piece = open("c1", CunsumeType.SUPERMARKET);
        assertEquals("超市消费", ((TextView) piece.view.findViewById(R.id.tv_navigation_title)).getText().toString());
        List<String> rows = rows(piece, R.id.consume_list_recycler_view);
        // containsAll is used because the rows hold other texts too. The amounts show without
        // trailing zeros, as in "¥7" and "¥10.5".
        assertTrue(rows.toString(), rows.containsAll(List.of("校园超市", "牛奶x2", "¥7", "牛奶x3", "¥10.5")));
        assertEquals(canteenCalls, Backend.calls(CANTEEN).size());
    }

    @Test
    public void emptyListShowsTheEmptyRow() {
        ConsumeListPiece piece = open("c2", CunsumeType.SUPERMARKET);
        // The backing list is empty, yet the adapter still renders one placeholder row.
        assertEquals(0, adapter(piece).list.size());
        assertEquals(List.of("暂无数据"), rows(piece, R.id.consume_list_recycler_view));
    }

    @Test
    public void tappedOrderShowsItsFoodsAndAmounts() {
        ConsumeListPiece piece = open("c1", CunsumeType.CANTEEN);
        ConsumeListAdapter adapter = adapter(piece);
        // The latest toast is put in the failure message, so a failed first page explains itself.
        assertEquals("first page (" + ShadowToast.getTextOfLatestToast() + ")", 10, adapter.list.size());
        int row = 0;
        // The loop has no bound. If no order has these foods, list.get throws and the test fails
        // there.
        while (!"红烧肉x1,番茄炒蛋x2".equals(((ConsumeListViewModel) adapter.list.get(row)).foods)) {
            row++;
        }
        RecyclerView list = piece.view.findViewById(R.id.consume_list_recycler_view);
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(row));
        adapter.bindViewHolder(holder, row);
        holder.itemView.performClick();
        waitForNetwork();

        GuiPiece detail = box.getPieces().get(box.getPieces().size() - 1);
        assertTrue(detail instanceof OrderDetailPiece);
        List<String> rows = rows(detail, R.id.order_detail_recycler);
        // The expected amounts add up: 12 + 16 = 28, less the 2 discount, gives 26 paid.
        for (String text : new String[]{"第一食堂", "午餐", "红烧肉", "x1", "¥12", "番茄炒蛋", "x2", "¥16",
                "优惠金额", "-2", "实付金额", "¥26", "已取餐"}) {
            assertTrue(text + " in " + rows, rows.contains(text));
        }
    }
}
