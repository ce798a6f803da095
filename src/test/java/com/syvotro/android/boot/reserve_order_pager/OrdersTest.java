package com.syvotro.android.boot.reserve_order_pager;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.http.all.singleton.HttpTools;
import com.syvotro.android.AppTestBase;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.AppContext;
import com.syvotro.android.boot.MyActivity;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.child.entity.ChildInfo;
import com.syvotro.android.boot.child.ui.ChildInfoStorage;
import com.syvotro.android.boot.reserve_order_pager.dto.OrderListBean;
import com.syvotro.android.boot.reserve_order_pager.gateway.HttpOrderListRecordGateway;
import com.syvotro.android.boot.reserve_order_pager.ui.AddRemarkPager;
import com.syvotro.android.boot.reserve_order_pager.ui.OrderAppealPager;
import com.syvotro.android.boot.reserve_pay.createOrderHttp.CreateBatchOrderOutputPort;
import com.syvotro.android.boot.reserve_pay.createOrderHttp.CreatBatchOrderRecordsUseCase;
import com.syvotro.android.boot.reserve_pay.createOrderHttp.HttpCreateBatchOrderRecordGateway;
import com.syvotro.android.boot.reserve_order_pager.entity.OrderDetailListResponse;
import com.syvotro.android.boot.reserve_order_pager.entity.RefundInfoEntity;
import com.syvotro.android.boot.reserve_order_pager.gateway.HttpDetailsListRecordGateway;
import com.syvotro.android.boot.reserve_order_pager.gateway.HttpRefundCreateGateway;
import com.syvotro.android.boot.reserve_order_pager.gateway.HttpRefundDetailGateway;
import com.syvotro.android.boot.reserve_order_pager.gateway.RefundCreateOutputPort;
import com.syvotro.android.boot.reserve_order_pager.gateway.RefundCreateUseCase;
import com.syvotro.android.boot.reserve_order_pager.gateway.RefundDetailOutputPort;
import com.syvotro.android.boot.reserve_order_pager.gateway.RefundDetailUseCase;
import com.syvotro.android.boot.reserve_order_pager.intercator.OrderListNotifyDataSetChangedUseCase;
import com.syvotro.android.boot.reserve_order_pager.ui.OrderCancelDialog;
import com.syvotro.android.boot.reserve_pay.createOrderHttp.CreateOrderOutputPort;
import com.syvotro.android.boot.reserve_pay.createOrderHttp.CreatOrderRecordsUseCase;
import com.syvotro.android.boot.reserve_pay.createOrderHttp.HttpCreateOrderRecordGateway;
import com.syvotro.android.boot.reserve_pay.entity.CreateOrderData;
import com.syvotro.android.boot.reserve_order_pager.entity.CreateOrderEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;
import backend.OrdersApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Reserve orders against the backend stand-in: create, detail, cancel, refund, appeal. */
public class OrdersTest extends AppTestBase {

    /** A child of its own for each test, so its lists hold only the test's orders. */
    private final String child = "t" + System.nanoTime();
    private MyActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(MyActivity.class);
        HttpTools.getInstance().getHttpTool().addHeader("Authorization", login("u1"));
        HttpTools.getInstance().getHttpTool().addParam("supplierUserId", child);
        ChildInfo info = new ChildInfo();
        info.supplierUserId = child;
        info.supplierId = 1;
        ChildInfoStorage.getInstance(activity).saveAccount(info);
        // As StartPiece sets it.
        AppContext.orderListInputPort = new OrderListNotifyDataSetChangedUseCase();
    }

    @After
    public void tearDown() {
        HttpTools.getInstance().getHttpTool().removeHeader("Authorization");
        HttpTools.getInstance().getHttpTool().removeParam("supplierUserId");
    }

    /** The order SubmitOrderPager builds from a cart of two 红烧肉 (12.00 each) for the date. */
    static CreateOrderData cart(String date, String remark) {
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

    private static int day;

    /** A meal date of its own, so that the orders of the tests never run out of stock. */
    static String nextDate() {
        day++;
        return String.format("2030-%02d-%02d", 1 + day / 28, 1 + day % 28);
    }

    static String create() {
        return new HttpCreateOrderRecordGateway(HttpTools.getInstance()).getCreateOrder(cart(nextDate(), "")).entity.orderId;
    }

    static OrderListBean list(String tab, String page) {
        return new HttpOrderListRecordGateway(HttpTools.getInstance()).toGetOrderList(page, tab).data;
    }

    static OrderDetailListResponse detail(String orderId) {
        return new HttpDetailsListRecordGateway(HttpTools.getInstance()).toGetDetailsList(orderId, "1", true);
    }

    @Test
    public void submittedCartIsAnUnpaidOrderWithItsRemark() {
        List<CreateOrderEntity> created = new ArrayList<>();
        new CreatOrderRecordsUseCase(new HttpCreateOrderRecordGateway(HttpTools.getInstance()),
                ExecutorProvider.getInstance().networkExecutor(), ExecutorProvider.getInstance().uiExecutor(),
                new CreateOrderOutputPort() {
                    public void startRequest() {
                    }

                    public void getCreateOrderSuccess(CreateOrderEntity result) {
                        created.add(result);
                    }

                    public void getCreateOrderFailed(String result) {
                    }
                }).getCreateOrder(cart(nextDate(), ""));
        waitForNetwork();

        assertEquals(2400, created.get(0).totalPayAmount);
        assertEquals(15 * 60 * 1000L, created.get(0).expireTime - created.get(0).currentTime);
        OrderDetailListResponse detail = detail(created.get(0).orderId);
        assertEquals(1, detail.allStatus);
        assertEquals(2400, detail.totalPayAmount);
        assertEquals("红烧肉", detail.zysOrderDetailList.get(0).foodName);
        OrderListBean unpaid = list("1", "1");
        assertEquals(1, unpaid.getTotal());
        assertEquals(created.get(0).orderId, unpaid.getList().get(0).getOrderId());
        assertEquals("红烧肉(大份) x2.0", unpaid.getList().get(0).getOrderDetailDesc());
    }

    @Test
    public void remarkIsSentWithTheOrder() {
        CreateOrderData cart = cart(nextDate(), "");
        AddRemarkPager pager = new AddRemarkPager(remarks -> cart.reserveRemark = remarks, "");
        Boxes.getInstance().getBox(0).add(pager);
        RecyclerView tags = pager.view.findViewById(R.id.recycler_view);
        tags.measure(0, 0);
        tags.layout(0, 0, 600, 400);
        tags.getChildAt(0).performClick();
        assertEquals("3", ((TextView) pager.view.findViewById(R.id.text_count_number)).getText().toString());
        pager.view.findViewById(R.id.tv_navigation_right).performClick();
        assertFalse(Boxes.getInstance().getBox(0).getPieces().contains(pager));

        String orderId = new HttpCreateOrderRecordGateway(HttpTools.getInstance()).getCreateOrder(cart).entity.orderId;
        assertEquals("不吃辣 ", detail(orderId).reserveRemark);
    }

    @Test
    public void batchOfTwoDatesCreatesTwoOrders() {
        List<CreateOrderEntity> created = new ArrayList<>();
        new CreatBatchOrderRecordsUseCase(new HttpCreateBatchOrderRecordGateway(HttpTools.getInstance()),
                ExecutorProvider.getInstance().networkExecutor(), ExecutorProvider.getInstance().uiExecutor(),
                new CreateBatchOrderOutputPort() {
                    public void startRequest() {
                    }

                    public void getCreateBatchOrderSuccess(CreateOrderEntity result) {
                        created.add(result);
                    }

                    public void getCreateBatchOrderFailed(String result) {
                    }
                }).getCreateBatchOrder(Arrays.asList(cart(nextDate(), "少放辣"), cart(nextDate(), "少放辣")));
        waitForNetwork();

        assertEquals(4800, created.get(0).totalPayAmount);
        OrderListBean unpaid = list("1", "1");
        assertEquals(2, unpaid.getTotal());
        assertTrue(Arrays.asList(created.get(0).orderId.split(",")).contains(unpaid.getList().get(0).getOrderId()));
        assertTrue(Arrays.asList(created.get(0).orderId.split(",")).contains(unpaid.getList().get(1).getOrderId()));
        assertFalse(unpaid.getList().get(0).getDinnerDate() == unpaid.getList().get(1).getDinnerDate());
    }

    @Test
    public void pagingLoadsTheNextPage() {
        for (int i = 0; i < 11; i++) {
            create();
        }
        OrderListBean first = list("1", "1");
        OrderListBean second = list("1", "2");
        assertEquals(10, first.getList().size());
        assertTrue(first.isHasNextPage());
        assertEquals(1, second.getList().size());
        assertFalse(second.isHasNextPage());
        assertEquals(11, second.getTotal());
    }

    @Test
    public void appealIsStored() {
        String orderId = create();
        OrdersApi.markPaid(orderId, 3);
        OrdersApi.markTaken(orderId);
        OrderListBean.ListBean order = list("3", "1").getList().get(0);
        assertEquals(1, order.appealStatus);
        OrderAppealPager pager = new OrderAppealPager(order);
        Boxes.getInstance().getBox(0).add(pager);
        pager.view.findViewById(R.id.tv_notes1).performClick();
        assertTrue(pager.view.findViewById(R.id.btn_appeal_commit).isEnabled());
        pager.view.findViewById(R.id.btn_appeal_commit).performClick();
        activity.findViewById(R.id.bt_confirm_positive).performClick();
        waitForNetwork();

        assertEquals(2, order.appealStatus);
        assertFalse(Boxes.getInstance().getBox(0).getPieces().contains(pager));
        assertEquals("未取餐", Backend.find("appeals", "orderId", orderId).get("message").getAsString());
        assertEquals(2, list("3", "1").getList().get(0).appealStatus);
    }

    @Test
    public void cancellingClosesAnUnpaidOrderOnly() {
        String orderId = create();
        OrderCancelDialog dialog = new OrderCancelDialog(orderId, false);
        List<Result> results = new ArrayList<>();
        Boxes.getInstance().getBox(0).add(dialog, (result, piece) -> results.add(result));
        dialog.view.findViewById(R.id.bt_exit_commit).performClick();
        waitForNetwork();

        assertEquals(Result.OK, results.get(0));
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list("1", "1").getTotal());
        assertEquals(5, list("3", "1").getList().get(0).getAllStatus());

        OrderCancelDialog again = new OrderCancelDialog(orderId, false);
        Boxes.getInstance().getBox(0).add(again);
        again.view.findViewById(R.id.bt_exit_commit).performClick();
        waitForNetwork();
        assertTrue(Boxes.getInstance().getBox(0).getPieces().contains(again));
        assertEquals("订单已支付或已关闭，不能取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refundWithAReasonShowsInItsDetail() {
        String orderId = create();
        OrdersApi.markPaid(orderId, 3);
        List<RefundInfoEntity> refunds = new ArrayList<>();
        new RefundCreateUseCase(new HttpRefundCreateGateway(HttpTools.getInstance()), new RefundCreateOutputPort() {
            public void startRequest() {
            }

            public void refundRequestSuccess(RefundInfoEntity entity) {
                refunds.add(entity);
            }

            public void refundRequestFailed(String errorMessage) {
            }
        }).toRefundCreate(orderId, "2400", "退菜", "1", "第一食堂");
        waitForNetwork();
        new RefundDetailUseCase(new HttpRefundDetailGateway(HttpTools.getInstance()), new RefundDetailOutputPort() {
            public void startRequest() {
            }

            public void getRefundDetailSuccess(RefundInfoEntity entity) {
                refunds.add(entity);
            }

            public void getRefundDetailFailed(String errorMessage) {
            }
        }).toRefundDetail(refunds.get(0).refundId);
        waitForNetwork();

        assertEquals("退菜", refunds.get(1).refundReasion);
        assertEquals(2400, refunds.get(1).refundAmount);
        OrderDetailListResponse detail = detail(orderId);
        assertEquals(6, detail.allStatus);
        assertEquals(refunds.get(0).refundId, detail.refundId);
    }
}
