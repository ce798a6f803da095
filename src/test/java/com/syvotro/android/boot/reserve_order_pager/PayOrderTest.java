/*
 * Drives PayOrderPager through balance, UnionPay, WeChat and batch payments for the child c1, then
 * checks the page on top and the wallet and order rows that Backend holds. setUp signs in, puts c1
 * on the shared HTTP tool and gives the wallet 50.00 cash plus a 10.00 subsidy, so every test
 * starts from the same money. open builds the pager with a pay window. paidByUnionPay answers the
 * activity result the pager asked for, as the UnionPay app would. Provider payments then end by
 * polling, which the tests advance with later in 2000 ms steps on the main looper's clock, so the
 * polls and their replies happen at fixed times.
 */
package com.syvotro.android.boot.reserve_order_pager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;

import com.google.gson.JsonObject;
import com.melvenex.http.all.singleton.HttpTools;
import com.syvotro.android.AppTestBase;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.MyActivity;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.loading.LoadingDialog;
import com.syvotro.android.boot.recharge.ui.RechargerCenterPager;
import com.syvotro.android.boot.reserve_order_pager.dto.OrderListBean;
import com.syvotro.android.boot.reserve_order_pager.ui.PayResultPager;
import com.syvotro.android.boot.reserve_order_pager.ui.submit_order.PayOrderPager;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.List;

import backend.Backend;
import backend.OrdersApi;
import backend.RechargeApi;
import canteen_android.zqsy.com.parent_app.wxapi.WXPayEntryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying orders from PayOrderPager, for the child c1 (orders of 24.00), against the backend stand-in. */
public class PayOrderTest extends AppTestBase {

    /**
     * Kept from startApp so the tests can read and answer the activities the pagers start from it.
     */
    private MyActivity activity;

    @Before
    public void setUp() {
        activity = startApp();
        signIn("u1", "c1");
        // Adds supplierUserId=c1 as a parameter on the shared HttpTools instance before any pager
        // is opened.
        HttpTools.getInstance().getHttpTool().addParam("supplierUserId", "c1");
        // Every test starts from 5000 fen cash, 1000 fen subsidy and no deposit; a test that needs
        // another balance calls wallet again.
        wallet(5000);
    }

    private static JsonObject child() {
        // Looks the row up on every call, so assertions read what the payment requests left in the
        // table.
        return Backend.find("children", "supplierUserId", "c1");
    }

    /** Cash in fen, a 10.00 meal subsidy and no credit. */
    private static void wallet(int cash) {
        // Writes into the row the backend reads, so a change made after a pager opened is seen
        // only by the next request; shortBalanceIsRefusedWithTheServersMessage relies on this.
        child().addProperty("cashBalance", cash);
        child().addProperty("supplementOneBalance", 1000);
        child().addProperty("deposit", 0);
    }

    private static GuiPiece open(String money, String orderIds, boolean batch) {
        // Default pay window of 15 * 60 * 1000 = 900000 ms; tests that let the window run out pass
        // 10000 to the other overload.
        return open(15 * 60 * 1000L, money, orderIds, batch);
    }

    private static GuiPiece open(long shutDown, String money, String orderIds, boolean batch) {
        // orderIds is one id or several joined by commas, and batch picks the batch flow; the
        // pager is returned so tests can click in it after other pages open over it.
        return show(new PayOrderPager(shutDown, "第一食堂", money, orderIds, "1", batch));
    }

    private static int allStatus(String orderId) {
        // Reads allStatus straight from the orders table; the tests expect 1 before payment and 2
        // after a balance payment went through.
        return Backend.find("orders", "orderId", orderId).get("allStatus").getAsInt();
    }

    private static boolean inTab(String tab, String orderId) {
        // Asks for the list of the given tab with the second argument "1" and scans only the rows
        // returned for the id.
        for (OrderListBean.ListBean row : OrdersTest.list(tab, "1").getList()) {
            if (row.getOrderId().equals(orderId)) {
                return true;
            }
        }
        return false;
    }

    /** Pays by UnionPay, whose app answers that the user paid; the server has not heard of it. */
    private void paidByUnionPay(GuiPiece pager) {
        // The UnionPay row is picked before confirm; the pager then starts an activity for a
        // result, which the next lines take from the shadow.
        click(pager, R.id.pager_pay_order_unionpay_layout);
        click(pager, R.id.iv_pay_order_confirm);
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Answers that request with RESULT_OK and pay_result=success.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        // Lets the requests the pager sends on that answer finish before the test moves the clock.
        waitForNetwork();
    }

    @Test
    public void balancePaymentShowsSuccessAndTakesTheBalance() {
        String orderId = OrdersTest.create();
        // 24.00 against a 10.00 subsidy and 50.00 cash: the subsidy goes first, 2400 - 1000 = 1400
        // fen comes from cash, leaving 5000 - 1400 = 3600.
        click(open("24.00", orderId, false), R.id.iv_pay_order_confirm);

        GuiPiece result = top();
        assertTrue(result instanceof PayResultPager);
        assertEquals("支付成功", text(result, R.id.tv_pay_result_state));
        assertEquals("￥24.00", text(result, R.id.tv_pay_result_amount));
        assertEquals("账户支付", text(result, R.id.tv_pay_result_pay_type));
        assertEquals("￥10.00", text(result, R.id.canbu_Deduction));
        assertEquals("￥14.00", text(result, R.id.yuer_Deduction));
        assertEquals(3600, child().get("cashBalance").getAsInt());
        assertEquals(0, child().get("supplementOneBalance").getAsInt());
        // The paid order must now be listed in tab 2 and no longer in tab 1.
        assertTrue(inTab("2", orderId));
        assertTrue(!inTab("1", orderId));
    }

    @Test
    public void shortBalanceIsRefusedWithTheServersMessage() {
        String orderId = OrdersTest.create();
        GuiPiece pager = open("24.00", orderId, false);
        wallet(1000); // spent elsewhere after the page read the wallet
        // The page still holds the old balance, so it sends the payment; the backend finds 1000 +
        // 1000 = 2000 fen against 2400 and refuses, its message reaches the result page word for
        // word, and the wallet and order stay as they were.
        click(pager, R.id.iv_pay_order_confirm);

        GuiPiece result = top();
        assertEquals("支付失败", text(result, R.id.tv_pay_result_state));
        assertEquals("账户余额不足，支付失败", text(result, R.id.tv_pay_result_hint));
        assertEquals(1000, child().get("cashBalance").getAsInt());
        assertEquals(1, allStatus(orderId));
    }

    @Test
    public void providerPaymentWaitsUntilTheOrderIsPaid() {
        String orderId = OrdersTest.create();
        GuiPiece pager = open("24.00", orderId, false);
        paidByUnionPay(pager);
        // After one poll period with the order still unpaid, the page keeps waiting under its
        // loading dialog, the pager stays in box 0 and no balance is taken.
        later(2000);

        assertTrue(top() instanceof LoadingDialog);
        assertTrue(Boxes.getInstance().getBox(0).getPieces().contains(pager));
        assertEquals(1, allStatus(orderId));
        assertEquals(5000, child().get("cashBalance").getAsInt());

        // Once the order is marked paid, the next poll within 2000 ms shows success with the
        // UnionPay pay type and removes the pager from box 0.
        OrdersApi.markPaid(orderId, 10);
        later(2000);
        GuiPiece result = top();
        assertEquals("支付成功", text(result, R.id.tv_pay_result_state));
        assertEquals("银联支付", text(result, R.id.tv_pay_result_pay_type));
        assertTrue(!Boxes.getInstance().getBox(0).getPieces().contains(pager));
    }

    @Test
    public void payTimeRunningOutWhileWaitingShowsTheClosedTradeForGood() {
        String orderId = OrdersTest.create();
        // A 10000 ms window: later(10000) runs the clock to the deadline while the page still
        // waits, and the further 2000 ms covers one more poll period, after which the result page
        // says 交易关闭 with the full amount.
        GuiPiece pager = open(10000, "24.00", orderId, false);
        paidByUnionPay(pager);
        later(10000);
        later(2000);

        GuiPiece result = top();
        assertTrue(result instanceof PayResultPager);
        assertEquals("交易关闭", text(result, R.id.tv_pay_result_hint));
        assertEquals("￥24.00", text(result, R.id.tv_pay_result_amount));
    }

    @Test
    public void batchRechargeConfirmedAfterThePayTimeRanOutPaysNoOrder() {
        String first = OrdersTest.create();
        // Two orders of 24.00 joined by a comma, 48.00 in all, in batch mode with a 10000 ms
        // window.
        GuiPiece pager = open(10000, "48.00", first + "," + OrdersTest.create(), true);
        // The page recharges the amount (the batch's way to pay by a provider).
        paidByUnionPay(pager);
        later(10000);
        later(2000);
        // The recharge is confirmed after the page closed: it asks no more and pays nothing.
        List<Backend.Call> recharges = Backend.calls("/pay/api/v1/app/rechargeinfo/pay");
        // Marks paid the latest recharge, by the rechargeId its pay request sent.
        RechargeApi.markPaid(recharges.get(recharges.size() - 1).form.get("rechargeId"));
        // Two more poll periods: the closed result stays on top, and the first order is still at
        // status 1.
        later(4000);

        assertEquals("交易关闭", text(top(), R.id.tv_pay_result_hint));
        assertEquals(1, allStatus(first));
    }

    @Test
    public void batchPaymentByProviderRechargesTheWholeAmount() {
        // 4.35 must be sent as 435 fen, for the whole amount, in the form of the recharge the
        // batch page creates.
        GuiPiece pager = open("4.35", OrdersTest.create(), true);
        click(pager, R.id.pager_pay_order_unionpay_layout);
        click(pager, R.id.iv_pay_order_confirm);

        List<Backend.Call> created = Backend.calls("/pay/api/v1/app/rechargeinfo/create");
        assertEquals("435", created.get(created.size() - 1).form.get("money"));
    }

    @Test
    public void batchBalancePaymentPaysEveryOrder() {
        String first = OrdersTest.create();
        String second = OrdersTest.create();
        // Both orders are paid by one balance payment: 4800 fen, the 1000 subsidy first, then 3800
        // from cash, leaving 5000 - 3800 = 1200.
        click(open("48.00", first + "," + second, true), R.id.iv_pay_order_confirm);

        GuiPiece result = top();
        assertEquals("支付成功", text(result, R.id.tv_pay_result_state));
        assertEquals("￥48.00", text(result, R.id.tv_pay_result_amount));
        assertEquals(2, allStatus(first));
        assertEquals(2, allStatus(second));
        assertEquals(1200, child().get("cashBalance").getAsInt());
    }

    @Test
    public void shortBalanceGoesToRechargeAndPaysByBalanceAfterIt() {
        wallet(1000);
        GuiPiece pager = open("48.00", OrdersTest.create() + "," + OrdersTest.create(), true);
        // 1000 cash plus 1000 subsidy covers only 2000 of 4800 fen, so the page shows the recharge
        // row.
        assertEquals(android.view.View.VISIBLE, pager.findViewById(R.id.cl_goto_recharge).getVisibility());
        click(pager, R.id.tv_goto_recharge);
        assertTrue(top() instanceof RechargerCenterPager);
        wallet(5000); // the recharge is paid (RechargeTest)
        // Back from the recharge page, the same pager is still there to use.
        click(top(), R.id.iv_navigation_back);

        // The account row is picked again before confirming, now against 5000 + 1000 = 6000 fen.
        click(pager, R.id.ll_acount_bg);
        click(pager, R.id.iv_pay_order_confirm);
        assertEquals("支付成功", text(top(), R.id.tv_pay_result_state));
    }

    @Test
    public void cancelledWeChatPaymentShowsNotPaid() {
        String orderId = OrdersTest.create();
        GuiPiece pager = open("24.00", orderId, false);
        click(pager, R.id.ll_wechat_bg);
        click(pager, R.id.iv_pay_order_confirm);

        // WeChat hands the user's cancel back to the app's entry activity, as its SDK sends it.
        PayResp resp = new PayResp();
        // A user cancel, written by the SDK's own toBundle so the entry activity reads it in the
        // SDK's format.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = activity.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.content = "weixin://sendresp?appid=wx-1";
        // A context that reports com.tencent.mm as its package, used as the sender of the
        // response.
        Context weChat = new ContextWrapper(activity.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        MMessageActV2.send(weChat, args);
        // Robolectric records the start instead of running it; the test takes that intent, adds
        // the token extra and creates WXPayEntryActivity from it.
        Intent sent = shadowOf(activity.getApplication()).getNextStartedActivity();
        sent.putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        // The entry activity must be finishing right after create.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, sent).create().get().isFinishing());
        // The pager's requests after the cancel must end on a failed result with the order unpaid.
        waitForNetwork();

        GuiPiece result = top();
        assertEquals("支付失败", text(result, R.id.tv_pay_result_state));
        assertEquals(1, allStatus(orderId));
    }

    /**
     * Moves the fake clock millis ahead one due task at a time, waiting for the network at each, so
     * replies land at the same fake time on every run however long the real requests take.
     */
    private static void later(long millis) {
        // end is fixed from the clock at entry. Each round runs only the next due task, because a
        // reply handled by waitForNetwork can post new tasks that must also run before end; a next
        // time of 0 means nothing is queued. Example: with a poll queued at +2000, later(2000)
        // idles up to it, waits for its request, then idles the rest, here 0 ms, to end.
        long end = SystemClock.uptimeMillis() + millis;
        long next;
        while ((next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis()) != 0 && next <= end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(next - SystemClock.uptimeMillis()));
            waitForNetwork();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(end - SystemClock.uptimeMillis()));
    }
}
