/*
 * Drives the balance recharge screens end to end against Backend tables. Each test signs in as u1
 * with child c1, turns on dynamic recharge, shows a screen on box 0 and taps through it. It then
 * checks both the texts on screen and the calls and rows that Backend recorded. Helpers find the
 * topmost piece of a type, read c1's balance in fen and format it the way the centre does. Another
 * helper advances the main looper so that delayed refreshes and polls run before the test waits
 * for network work.
 */
package com.syvotro.android.boot.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syvotro.android.AppTestBase;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.MyActivity;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.child.ui.ChildInfoStorage;
import com.syvotro.android.boot.mine.dto.UserInfoDto;
import com.syvotro.android.boot.mine.entity.UserInfoEntity;
import com.syvotro.android.boot.recharge.ui.PayResultPager;
import com.syvotro.android.boot.recharge.ui.RechargeDetailPager;
import com.syvotro.android.boot.recharge.ui.RechargeListPager;
import com.syvotro.android.boot.recharge.ui.RechargePayPager;
import com.syvotro.android.boot.recharge.ui.RechargerCenterPager;
import com.syvotro.android.boot.switch_config.dto.SwitchConfigDto;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.text.NumberFormat;
import java.time.Duration;
import java.util.List;

import backend.Backend;
import backend.RechargeApi;

/** The recharge jobs, on box 0 as the home tab and the mine area open them, for the child c1. */
public class RechargeTest extends AppTestBase {

    /**
     * The UnionPay test reads the activities this activity started through its Robolectric shadow.
     */
    private MyActivity activity;

    @Before
    public void setUp() {
        activity = startApp();
        signIn("u1", "c1");
        SwitchConfigDto config = new SwitchConfigDto();
        config.dynamicRechargeEnable = true;
        // Only dynamicRechargeEnable is set on a fresh config, and every other switch keeps its
        // default.
        ChildInfoStorage.getInstance(activity).switchConfig.storeSwitchConfig(config);
    }

    /** The top piece of box 0 under the loading dialog, if one shows. */
    private static GuiPiece top(Class<?> type) {
        // The scan runs from the top of the box downwards, so the most recently added piece of the
        // type wins. Anything above it must be a LoadingDialog, compared by simple class name, or
        // the test fails and lists the whole stack.
        List<GuiPiece> pieces = Boxes.getInstance().getBox(0).getPieces();
        for (int i = pieces.size() - 1; i >= 0; i--) {
            if (type.isInstance(pieces.get(i))) {
                assertTrue("above " + type.getSimpleName() + ": " + pieces, pieces.subList(i + 1, pieces.size()).stream()
                        .allMatch(p -> p.getClass().getSimpleName().equals("LoadingDialog")));
                return pieces.get(i);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + pieces);
    }

    private static int balance() {
        JsonObject child = Backend.find("children", "supplierUserId", "c1");
        // A child row without cashBalance counts as 0 fen.
        return child.has("cashBalance") ? child.get("cashBalance").getAsInt() : 0;
    }

    private static String yuan(int fen) {
        // Fen are divided by 100 and formatted with the default locale's NumberFormat, which drops
        // trailing zeros: 10000 gives "¥ 100" and 12345 gives "¥ 123.45".
        return "¥ " + NumberFormat.getInstance().format(fen / 100.0);
    }

    /** The centre, an amount typed, and its pay page. */
    private static RechargePayPager payPage(RechargerCenterPager centre, String amount) {
        ((EditText) centre.findViewById(R.id.et_balance_acount_money)).setText(amount);
        click(centre, R.id.tv_balance_submit);
        return (RechargePayPager) top(RechargePayPager.class);
    }

    /** Waits the app's own delay (a refresh header, a poll), then for what it asked the server. */
    private static void later(long millis) {
        // idleFor moves the main looper's clock forward and runs every task posted with a delay
        // inside that span. waitForNetwork then lets the requests those tasks made finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        waitForNetwork();
    }

    /** The records as the mine area opens them, with the user it read; the first page loads. */
    private static GuiPiece records() {
        // The DTO carries supplierId 1 and supplierUserId c1, the child that setUp signed in with,
        // so the list asks for c1's records.
        GuiPiece list = show(new RechargeListPager(new UserInfoEntity(
                Backend.GSON.fromJson("{supplierId:1,supplierUserId:'c1'}", UserInfoDto.class))));
        // The wait of 300 ms lets the list's delayed first load run before the rows are read.
        later(300);
        return list;
    }

    @Test
    public void centreShowsTheBalanceAndThePayPageTheChosenChannelsFee() {
        RechargerCenterPager centre = show(new RechargerCenterPager(null));
        // The centre's text must equal c1's stored balance passed through yuan, so the two formats
        // have to agree.
        assertEquals(yuan(balance()), text(centre, R.id.tv_balance_amount));

        RechargePayPager pay = payPage(centre, "100");
        // Fee trace: 100 at the default channel's 0.6% leaves 100 − 0.60 = 99.40. Tapping the
        // wechat layout switches the rate to 0.5%, which leaves 99.50.
        assertEquals("¥100.00", text(pay, R.id.tv_recharge_pay_amount));
        assertEquals("充值管理费 0.6%", text(pay, R.id.tv_recharge_rate));
        assertEquals("¥99.40", text(pay, R.id.tv_recharge_real_amount));
        click(pay, R.id.ll_wechat_bg);
        assertEquals("充值管理费 0.5%", text(pay, R.id.tv_recharge_rate));
        assertEquals("¥99.50", text(pay, R.id.tv_recharge_real_amount));
    }

    @Test
    public void aSchoolWithoutAlipayPaysByTheFirstChannelItOffers() {
        // The channels are not reseeded between tests, so they are put back at the end.
        JsonObject config = Backend.find("rechargeConfigs", "supplierId", "1");
        String all = config.get("channels").getAsString();
        // '#' separates the channel names. With only these two left, the pay page starts on the
        // first one, whose rate here is 0.5%.
        config.addProperty("channels", "wechat#unionpay");
        try {
            RechargePayPager pay = payPage(show(new RechargerCenterPager(null)), "100");
            assertEquals("充值管理费 0.5%", text(pay, R.id.tv_recharge_rate));
            click(pay, R.id.tv_recharge_pay_submit);
            List<Backend.Call> paid = Backend.calls("/pay/api/v1/app/rechargeinfo/pay");
            // The last pay call is read because Backend.calls keeps the calls of earlier tests,
            // and its payType must be "2".
            assertEquals("2", paid.get(paid.size() - 1).form.get("payType"));
        } finally {
            config.addProperty("channels", all);
        }
    }

    @Test
    public void aQuickSecondTapOnRechargeCreatesNoSecondOrder() {
        RechargerCenterPager centre = show(new RechargerCenterPager(null));
        type(centre, R.id.et_balance_acount_money, "100");
        // The count is taken before tapping because Backend.calls keeps the create calls of
        // earlier tests.
        int before = Backend.calls("/pay/api/v1/app/rechargeinfo/create").size();
        // The first tap is a bare performClick with no waiting, so the second tap follows it at
        // once. Only one new create call may appear.
        centre.findViewById(R.id.tv_balance_submit).performClick();
        click(centre, R.id.tv_balance_submit);
        assertEquals(before + 1, Backend.calls("/pay/api/v1/app/rechargeinfo/create").size());
    }

    @Test
    public void anAmountAbove999_99IsRefused() {
        RechargerCenterPager centre = show(new RechargerCenterPager(null));
        EditText money = centre.findViewById(R.id.et_balance_acount_money);
        money.setText("1000");
        // The field itself cuts the typed 1000 back to 999.99, and a toast states the limit.
        assertEquals("999.99", money.getText().toString());
        assertEquals("充值金额最大999.99", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRechargeStaysUnpaidUntilTheProviderPaysThenTheBalanceAndRecordsShowIt() {
        int before = balance();
        RechargerCenterPager centre = show(new RechargerCenterPager(null));
        RechargePayPager pay = payPage(centre, "100");
        // The unionpay layout is chosen before submitting, so the pay call starts the external app
        // through an intent.
        click(pay, R.id.pager_recharge_pay_unionpay_layout);
        click(pay, R.id.tv_recharge_pay_submit);

        // UnionPay's app is asked; its client answer "success" only makes the page ask the server.
        ShadowActivity shadow = shadowOf(activity);
        Intent asked = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.unionpay.uppay.PAY", asked.getAction());
        shadow.receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        waitForNetwork();
        // The wait of 2000 ms lets a status poll run. The Backend row still has payStatus 1, so
        // the pay page stays on top and the balance is unchanged.
        later(2000);
        assertEquals(pay, top(RechargePayPager.class));
        List<Backend.Call> paid = Backend.calls("/pay/api/v1/app/rechargeinfo/pay");
        // The recharge id comes from the form of the last pay request, which links the page's
        // order to its Backend row.
        String rechargeId = paid.get(paid.size() - 1).form.get("rechargeId");
        assertEquals(1, Backend.find("recharges", "rechargeId", rechargeId).get("payStatus").getAsInt());
        assertEquals(before, balance());

        // Marking the row paid on the server side is what lets the next poll move on.
        RechargeApi.markPaid(rechargeId);
        later(2000);
        // The result page replaces the pay page instead of covering it.
        GuiPiece result = top(PayResultPager.class);
        assertFalse(Boxes.getInstance().getBox(0).getPieces().contains(pay));
        assertEquals("充值成功", text(result, R.id.tv_pay_result_state));
        assertEquals("￥100.00", text(result, R.id.tv_pay_result_amount));
        assertEquals("银联支付", text(result, R.id.tv_pay_result_pay_type));

        // "完成" goes back to the centre, which reloads the balance.
        click(result, R.id.tv_navigation_right);
        assertEquals(centre, top(RechargerCenterPager.class));
        // The reloaded balance must have grown by 10000 fen, the 100 that was typed.
        assertEquals(yuan(before + 10000), text(centre, R.id.tv_balance_amount));

        View record = row((RecyclerView) records().findViewById(R.id.rv_recharge_list), 0);
        assertEquals("余额充值", ((TextView) record.findViewById(R.id.tv_item_recharge_list_title)).getText().toString());
        assertEquals("+100.00", ((TextView) record.findViewById(R.id.tv_item_recharge_list_amount)).getText().toString());
        // Unlike yuan, the record's balance is formatted with two decimals: a before of 12345
        // gives "余额：¥223.45".
        assertEquals(String.format("余额：¥%.2f", (before + 10000) / 100.0),
                ((TextView) record.findViewById(R.id.tv_item_recharge_list_balance_amount)).getText().toString());
    }

    @Test
    public void aRecordsDetailShowsItsAmountAndChannel() {
        // The recharge row holds the trade number that the detail shows, and the wallet record
        // points at it through orderId R1.
        Backend.table("recharges").add(Backend.GSON.fromJson("{rechargeId:'R1',supplierId:1,supplierUserId:'c1',"
                + "totalAmount:5000,payStatus:2,orderSource:'53',thirdTradeNo:'T1'}", JsonObject.class));
        JsonObject record = Backend.GSON.fromJson("{orderId:'R1',supplierId:1,supplierUserId:'c1',recordSubType:11,"
                + "cashAmount:5000,cashAfterBalance:17345,totalAmount:5000,fundSource:2}", JsonObject.class);
        // A fresh recordId keeps this row apart from records added by other tests. createTime is
        // set to now, and the test reads row 0 as this record.
        record.addProperty("recordId", String.valueOf(Backend.nextId()));
        record.addProperty("createTime", System.currentTimeMillis());
        Backend.table("walletRecords").add(record);

        // Tapping the row opens the detail, which asks the server for the recharge, so the test
        // waits for the network.
        row((RecyclerView) records().findViewById(R.id.rv_recharge_list), 0).performClick();
        waitForNetwork();
        GuiPiece detail = top(RechargeDetailPager.class);
        // A cashAmount of 5000 fen shows as +50.00.
        assertEquals("+50.00", text(detail, R.id.tv_recharge_detail_amount));
        assertEquals("微信", text(detail, R.id.tv_recharge_detail_payType));
        // The trade number and the source come with the detail.
        assertEquals("T1", text(detail, R.id.tv_recharge_detail_tradeNo));
        assertEquals("松鼠校园", text(detail, R.id.tv_recharge_detail_orderSource));
    }
}
