/*
 * Exercises the reserve order flow through its pagers on box 0. Orders come from carts submitted
 * in the submit pagers, or are created straight through the HTTP gateways. The list, detail,
 * cancel dialog, refund and appeal screens are then driven, and their texts are checked against
 * Backend rows and recorded calls. setUp gives every test a fresh child under a shared "orders"
 * account and points both the shared HttpTool and ChildInfoStorage at that child, so every list
 * starts empty. The static helpers call the gateways directly to set up orders and to read server
 * state back, and nextDate gives each order a fresh meal date.
 */
package com.syvotro.android.boot.reserve_order_pager;

import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melvenex.http.all.singleton.HttpTools;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.syvotro.android.AppTestBase;
import com.syvotro.android.block.Box;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.AppContext;
import com.syvotro.android.boot.MyActivity;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.child.entity.ChildInfo;
import com.syvotro.android.boot.child.ui.ChildInfoStorage;
import com.syvotro.android.boot.reserve_order_pager.dto.OrderListBean;
import com.syvotro.android.boot.reserve_order_pager.entity.OrderDetailListResponse;
import com.syvotro.android.boot.reserve_order_pager.gateway.HttpDetailsListRecordGateway;
import com.syvotro.android.boot.reserve_order_pager.gateway.HttpOrderListRecordGateway;
import com.syvotro.android.boot.reserve_order_pager.ui.OrderAppealPager;
import com.syvotro.android.boot.reserve_order_pager.ui.OrderCancelDialog;
import com.syvotro.android.boot.reserve_order_pager.ui.OrderDetailsPager;
import com.syvotro.android.boot.reserve_order_pager.ui.OrderPager;
import com.syvotro.android.boot.reserve_order_pager.ui.RefundCreatePager;
import com.syvotro.android.boot.reserve_order_pager.ui.RefundDetailPager;
import com.syvotro.android.boot.reserve_order_pager.ui.RefundReasonListInfoPiece;
import com.syvotro.android.boot.reserve_order_pager.ui.adapter.DonemealsAdapter;
import com.syvotro.android.boot.reserve_order_pager.ui.submit_order.PayOrderPager;
import com.syvotro.android.boot.reserve_order_pager.ui.submit_order.SubmitOrderPager;
import com.syvotro.android.boot.reserve_pay.createOrderHttp.HttpCreateOrderRecordGateway;
import com.syvotro.android.boot.reserve_pay.entity.CreateOrderData;
import com.syvotro.android.boot.reserve_shop.batch.ui.BatchSubmitOrderPager;
import com.syvotro.android.boot.reserve_shop.entity.FoodSpecListEntity;
import com.syvotro.android.boot.reserve_shop.entity.ShopCarDataEntity;
import com.syvotro.android.boot.reserve_shop.entity.ShopDataEntity;
import com.syvotro.android.boot.reserve_shop.entity.ZysFoodVoListEntity;
import com.syvotro.android.boot.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import backend.Backend;
import backend.OrdersApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Reserve orders through their screens, against the backend stand-in: submit, remark, list, cancel, refund, appeal. */
public class OrdersTest extends AppTestBase {

    /** A child of its own for each test, so its lists hold only the test's orders. */
    private final String child = "t" + System.nanoTime();
    private MyActivity activity;
    /**
     * Box 0 is where every pager in these tests is added and where top() reads from.
     */
    private Box<GuiPiece> box;

    @Before
    public void setUp() {
        activity = startApp();
        box = Boxes.getInstance().getBox(0);
        // A parent account of its own, with this test's child bound to it.
        if (Backend.find("accounts", "userId", "orders") == null) {
            JsonObject account = new JsonObject();
            account.addProperty("userId", "orders");
            Backend.table("accounts").add(account);
        }
        JsonObject row = new JsonObject();
        row.addProperty("accountId", "orders");
        row.addProperty("supplierUserId", child);
        row.addProperty("supplierId", 1);
        Backend.table("children").add(row);
        // The header and the supplierUserId param go on the shared HttpTool, so both the screens
        // and the gateway helpers below act for this test's child.
        HttpTools.getInstance().getHttpTool().addHeader("Authorization", login("orders"));
        HttpTools.getInstance().getHttpTool().addParam("supplierUserId", child);
        ChildInfo info = new ChildInfo();
        info.supplierUserId = child;
        info.supplierId = 1;
        // Saving the child info makes the screens read the same supplierUserId and supplierId 1
        // that the requests carry.
        ChildInfoStorage.getInstance(activity).saveAccount(info);
    }

    /** The order SubmitOrderPager builds from a cart of two 红烧肉 (12.00 each) for the date. */
    static CreateOrderData cart(String date, String remark) {
        // Only the fields set here are sent, and foodNum is a string with one decimal place.
        CreateOrderData data = new CreateOrderData();
        CreateOrderData.FoodInfo food = new CreateOrderData.FoodInfo();
        food.foodId = "1";
        food.foodName = "红烧肉";
        food.foodNum = "2.0";
        food.specId = "101";
        food.foodSpec = "大份";
        food.foodClassId = "1";
        food.foodClassName = "热菜";
        food.foodType = "1";
        data.listBean.add(food);
        data.orderType = "1";
        data.orderSource = "50";
        data.shopId = "1";
        data.shopName = "第一食堂";
        data.dinnerTypeId = "1";
        data.dinnerTypeName = "午餐";
        data.dinnerDate = date;
        data.reserveRemark = remark;
        data.dinnerTimeStart = "690";
        data.dinnerTimeEnd = "780";
        return data;
    }

    /**
     * day is static, so it keeps counting across every test in the run and no two orders share a
     * date.
     */
    private static int day;

    /** A meal date of its own, so that the orders of the tests never run out of stock. */
    static String nextDate() {
        day++;
        // Using 28 days per month keeps every day of the month valid: day 1 gives 2030-01-02, day
        // 27 gives 2030-01-28 and day 28 gives 2030-02-01.
        return String.format("2030-%02d-%02d", 1 + day / 28, 1 + day % 28);
    }

    static String create() {
        // Creates the order through the gateway without any screen, on a new date and with an
        // empty remark, and returns only its id.
        return new HttpCreateOrderRecordGateway(HttpTools.getInstance()).getCreateOrder(cart(nextDate(), "")).entity.orderId;
    }

    static OrderListBean list(String tab, String page) {
        // The argument order differs from the gateway's: the gateway takes the page first, while
        // this helper takes the tab first.
        return new HttpOrderListRecordGateway(HttpTools.getInstance()).toGetOrderList(page, tab).data;
    }

    static OrderDetailListResponse detail(String orderId) {
        return new HttpDetailsListRecordGateway(HttpTools.getInstance()).toGetDetailsList(orderId, "1", true);
    }

    /** A cart line of two 红烧肉, as the shop home adds it. */
    private static ZysFoodVoListEntity dish() {
        ZysFoodVoListEntity food = new ZysFoodVoListEntity();
        food.foodId = 1;
        food.foodName = "红烧肉";
        food.foodType = 1;
        food.foodTypeId = 1;
        food.foodTypeName = "热菜";
        // A price of 1200 times num 2 gives the 2400 that shows as ￥24.00, which matches
        // updateOrderAmount(24.0) below.
        food.foodPrice = 1200;
        FoodSpecListEntity spec = new FoodSpecListEntity();
        spec.specId = 101;
        spec.specName = "大份";
        spec.num = 2;
        food.specList.add(spec);
        return food;
    }

    /** SubmitOrderPager over a cart of the shop home, as ShopCarPiece opens it. */
    private SubmitOrderPager submitPager() {
        // The cart lives in the shared AppContext.shopCarDataInputPort. It is filled before the
        // pager is built so that the pager reads a full cart, and submitting empties it again.
        AppContext.shopCarDataInputPort.addFood(dish());
        AppContext.shopCarDataInputPort.updateShopInfo(1, 0, 0, "", "", 100, 1, "午餐", 0, false);
        // Each cart gets its own date from nextDate.
        AppContext.shopCarDataInputPort.updateBookingDate(nextDate());
        AppContext.shopCarDataInputPort.updateBookingType("11:30-13:00");
        AppContext.shopCarDataInputPort.updateOrderAmount(24.0);
        ShopDataEntity shop = new ShopDataEntity();
        shop.shopName = "第一食堂";
        shop.shopScene = "1";
        SubmitOrderPager pager = new SubmitOrderPager(shop);
        box.add(pager);
        return pager;
    }

    private OrderPager orderPager() {
        OrderPager pager = new OrderPager();
        box.add(pager);
        // Waits for the first page of the default tab so that its rows are present when the test
        // reads them.
        waitForNetwork();
        return pager;
    }

    /** Lays a list out, so that its rows are there to read and tap. */
    private static RecyclerView laidOut(GuiPiece piece, int id) {
        return laidOut((RecyclerView) piece.findViewById(id));
    }

    @Test
    public void submittedCartShowsUnpaidInTheListAndTheDetail() {
        // Submitting creates the order and moves on to the pay page. Nothing here pays, so the
        // order stays unpaid.
        submitPager().findViewById(R.id.btn_submit_order_sure).performClick();
        waitForNetwork();
        assertTrue(top() instanceof PayOrderPager);
        assertTrue(AppContext.shopCarDataInputPort.getShopCarList().isEmpty());

        OrderPager orders = orderPager();
        // The counter covers only this test's child, so it counts just the order submitted above.
        assertEquals("1", text(orders, R.id.tv_order_wait_pay_count));
        RecyclerView unpaid = laidOut(orders, R.id.recycler_view1);
        assertTrue(texts(unpaid).contains("第一食堂|14:5"));
        assertTrue(texts(unpaid).contains("红烧肉 x2.0| 1种菜肴|"));
        // Tapping the first row opens the order's detail on top, and the detail loads over the
        // network.
        unpaid.getChildAt(0).performClick();
        waitForNetwork();
        String detail = texts(laidOut(top(), R.id.rv_order_details_content));
        assertTrue(detail.contains("订单状态|待付款|"));
        assertTrue(detail.contains("应付金额|￥24.00|"));
    }

    @Test
    public void remarkIsSentWithTheOrder() {
        SubmitOrderPager submit = submitPager();
        submit.findViewById(R.id.cl_submit_order_remark).performClick();
        GuiPiece remark = top();
        laidOut(remark, R.id.recycler_view).getChildAt(0).performClick();
        assertEquals("3", text(remark, R.id.text_count_number));
        // Closing with the navigation's right button removes the remark piece and writes the
        // chosen text, trailing space included, back onto the submit page.
        remark.findViewById(R.id.tv_navigation_right).performClick();
        assertFalse(box.getPieces().contains(remark));
        assertEquals("不吃辣 ", text(submit, R.id.tv_submit_order_remark));

        submit.findViewById(R.id.btn_submit_order_sure).performClick();
        waitForNetwork();
        // The remark is read back from the server. The first order of list("1","1") is the one
        // just submitted, since it is the child's only order.
        assertEquals("不吃辣 ", detail(list("1", "1").getList().get(0).getOrderId()).reserveRemark);
    }

    @Test
    public void batchOfTwoDatesCreatesTwoOrders() {
        ShopCarDataEntity[] entries = new ShopCarDataEntity[2];
        for (int i = 0; i < 2; i++) {
            entries[i] = new ShopCarDataEntity();
            entries[i].shopId = 1;
            entries[i].bookingDate = nextDate();
            entries[i].bookingType = "11:30-13:00";
            entries[i].dinnerTypeId = 1;
            entries[i].dinnerTypeName = "午餐";
            entries[i].order_amount = 24;
            entries[i].dataList.add(dish());
        }
        // BatchSubmitOrderPager reads its carts from SPUtils under "batch_shop_car" as a JSON
        // list, so the carts are written before the pager is made.
        SPUtils.put(activity, "batch_shop_car", new Gson().toJson(Arrays.asList(entries)));
        BatchSubmitOrderPager submit = new BatchSubmitOrderPager("", "第一食堂", false);
        box.add(submit);
        // Two carts of 24 each give the total of 48.00.
        assertEquals("￥48.00", text(submit, R.id.tv_submit_order_pay_amount));
        submit.findViewById(R.id.btn_submit_order_sure).performClick();
        waitForNetwork();

        assertTrue(top() instanceof PayOrderPager);
        OrderListBean unpaid = list("1", "1");
        // getTotal counts both orders, one for each date.
        assertEquals(2, unpaid.getTotal());
        assertFalse(unpaid.getList().get(0).getDinnerDate() == unpaid.getList().get(1).getDinnerDate());
    }

    @Test
    public void cancellingAnUnpaidOrderMovesItToTheFinishedTab() {
        String orderId = create();
        OrderPager orders = orderPager();
        // Cancel on the first unpaid row opens the confirm dialog on top, and the dialog's commit
        // button sends the cancel.
        laidOut(orders, R.id.recycler_view1).getChildAt(0).findViewById(R.id.tv_item_order_cancel).performClick();
        top().findViewById(R.id.bt_exit_commit).performClick();
        waitForNetwork();

        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertTrue(top() instanceof OrderPager);
        assertTrue(texts(laidOut(orders, R.id.recycler_view1)).contains("暂无订单"));
        // The finished tab's rows are read from DonemealsAdapter's datslist, where the cancelled
        // order must come first with allStatus 5.
        OrderListBean.ListBean closed = ((DonemealsAdapter) laidOut(orders, R.id.recycler_view3).getAdapter()).datslist.get(0);
        assertEquals(orderId, closed.getOrderId());
        assertEquals(5, closed.getAllStatus());

        // Only an unpaid order can be cancelled: the dialog stays with the server's reason.
        OrderCancelDialog again = new OrderCancelDialog(orderId, false);
        box.add(again);
        again.findViewById(R.id.bt_exit_commit).performClick();
        waitForNetwork();
        assertTrue(box.getPieces().contains(again));
        assertEquals("订单已支付或已关闭，不能取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void confirmingACancelTwiceSendsOneCancel() {
        create();
        OrderPager orders = orderPager();
        laidOut(orders, R.id.recycler_view1).getChildAt(0).findViewById(R.id.tv_item_order_cancel).performClick();
        // The count is taken before the taps because recorded calls from earlier tests remain.
        int cancels = Backend.calls("/pay/api/v1/orderinfo/cancle").size();
        GuiPiece dialog = top();
        dialog.findViewById(R.id.bt_exit_commit).performClick();
        // The second tap comes before waitForNetwork, while the first cancel is still outstanding.
        // Only one call may reach the server.
        dialog.findViewById(R.id.bt_exit_commit).performClick();
        waitForNetwork();

        assertEquals(cancels + 1, Backend.calls("/pay/api/v1/orderinfo/cancle").size());
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refundWithAReasonShowsInItsDetail() {
        String orderId = create();
        // OrdersApi.markPaid puts the order in a paid state on the server, which the detail needs
        // before it offers the refund button tapped below.
        OrdersApi.markPaid(orderId, 3);
        box.add(new OrderDetailsPager(orderId, 50));
        waitForNetwork();
        top().findViewById(R.id.btn_order_details_refund_create).performClick();
        GuiPiece refund = top();
        assertTrue(refund instanceof RefundCreatePager);
        // Submit stays disabled until a refund reason is chosen.
        assertFalse(refund.findViewById(R.id.btn_refund_creat_submit).isEnabled());
        laidOut(refund, R.id.rv_refund_create).getChildAt(0).performClick();
        assertTrue(top() instanceof RefundReasonListInfoPiece);
        // The second reason in the list is the one the refund detail later shows as 退菜.
        laidOut(top(), R.id.refund_reason_recycleView).getChildAt(1).performClick();
        refund.findViewById(R.id.btn_refund_creat_submit).performClick();
        waitForNetwork();

        GuiPiece detail = top();
        assertTrue(detail instanceof RefundDetailPager);
        assertEquals("退菜", text(detail, R.id.tv_refund_detail_reason));
        assertEquals("+24.00", text(detail, R.id.tv_refund_detail_amount));
        assertEquals("全额退款", text(detail, R.id.tv_refund_detail_type));
        // The server's detail must then report allStatus 6.
        assertEquals(6, detail(orderId).allStatus);
    }

    @Test
    public void pagingLoadsTheNextPage() {
        // Eleven orders make one full first page of ten and a second page of one.
        for (int i = 0; i < 11; i++) {
            create();
        }
        OrderPager orders = orderPager();
        RecyclerView unpaid = orders.findViewById(R.id.recycler_view1);
        assertEquals(10, unpaid.getAdapter().getItemCount());
        SmartRefreshLayout refresh = orders.findViewById(R.id.smart_layout);
        // autoLoadMore asks for the next page as a pull-up would. The third request finds nothing
        // and shows a toast instead.
        refresh.autoLoadMore();
        waitForNetwork();
        assertEquals(11, unpaid.getAdapter().getItemCount());
        refresh.autoLoadMore();
        waitForNetwork();
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void switchingBackToUnpaidWhileItLoadsShowsEachOrderOnce() {
        for (int i = 0; i < 11; i++) {
            create();
        }
        OrderPager orders = new OrderPager();
        box.add(orders);
        // Switching to tab 2 and straight back to tab 1 happens before any load has finished. The
        // unpaid list must still hold each of the ten first-page orders once, not twenty rows.
        orders.findViewById(R.id.RadioButton2).performClick();
        orders.findViewById(R.id.RadioButton1).performClick();
        waitForNetwork();
        assertEquals(10, ((RecyclerView) orders.findViewById(R.id.recycler_view1)).getAdapter().getItemCount());
    }

    @Test
    public void appealIsStored() {
        String orderId = create();
        OrdersApi.markPaid(orderId, 3);
        // The order is marked both paid and taken, so that it shows on tab 3 with an appeal
        // button.
        OrdersApi.markTaken(orderId);
        OrderPager orders = orderPager();
        orders.findViewById(R.id.RadioButton3).performClick();
        waitForNetwork();
        laidOut(orders, R.id.recycler_view3).getChildAt(0).findViewById(R.id.tv_item_order_appeal).performClick();
        GuiPiece appeal = top();
        assertTrue(appeal instanceof OrderAppealPager);
        // tv_notes1 is the preset note that the server stores as the message 未取餐.
        appeal.findViewById(R.id.tv_notes1).performClick();
        appeal.findViewById(R.id.btn_appeal_commit).performClick();
        // The confirm button is looked up through the activity, not through the appeal piece.
        activity.findViewById(R.id.bt_confirm_positive).performClick();
        waitForNetwork();

        assertFalse(box.getPieces().contains(appeal));
        assertEquals("未取餐", Backend.find("appeals", "orderId", orderId).get("message").getAsString());
        assertTrue(texts(laidOut(orders, R.id.recycler_view3)).contains("申诉中"));
        // The server's list must show appealStatus 2 on the order.
        assertEquals(2, list("3", "1").getList().get(0).appealStatus);
    }
}
