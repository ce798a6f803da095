package com.syvotro.android.boot.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.http.all.singleton.HttpTools;
import com.syvotro.android.AppTestBase;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.home.gateway.HttpLatestOrderInfoGateway;
import com.syvotro.android.boot.home.gateway.HttpSevenDaysAmountStatisticsGateway;
import com.syvotro.android.boot.home.interactor.LatestOrderInfoUseCase;
import com.syvotro.android.boot.home.interactor.SevenDaysAmountStatisticsUseCase;
import com.syvotro.android.boot.home.ui.ILaterstOrderInfoView;
import com.syvotro.android.boot.home.ui.ISevenDaysAmountView;
import com.syvotro.android.boot.home.ui.LatestOrderInfoPresenter;
import com.syvotro.android.boot.home.ui.SevenDaysAmountPresenter;
import com.syvotro.android.boot.switch_config.dto.SwitchConfigDto;
import com.syvotro.android.boot.switch_config.gateway.HttpGetSwitchConfigGateway;
import com.syvotro.android.boot.switch_config.interactor.GetSwitchConfigOutputPort;
import com.syvotro.android.boot.switch_config.interactor.GetSwitchConfigUseCase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The home tab's parts (H2-H4) for the first child of the seed data, wired as HomePiece wires them
 * (HomePiece itself waits for the pieces it opens), with HomePiece's part played by this view.
 */
public class HomeTest extends AppTestBase implements ILaterstOrderInfoView, ISevenDaysAmountView,
        GetSwitchConfigOutputPort {
    private FrameLayout parent;
    private final List<String> shown = new ArrayList<>();
    private List<View> rows;
    private List<Float> points;
    private List<String> labels;
    private SwitchConfigDto config;

    @Before
    public void setUp() {
        parent = new FrameLayout(startApp());
        HttpTools.getInstance().getHttpTool().addHeader("Authorization", login("u1"));
    }

    @After
    public void tearDown() {
        HttpTools.getInstance().getHttpTool().removeHeader("Authorization");
        Backend.find("moduleConfigs", "supplierCode", "1001").addProperty("supplierModules", "");
    }

    public void startRequest() {
    }

    public void endRequest() {
        shown.add("end");
    }

    public void getLatestOrderInfoSuccess(List<View> viewList) {
        rows = viewList;
    }

    public void getLatestOrderInfoFailed(String errMsg) {
        shown.add(errMsg);
    }

    public void showSevenDayAmount(String amount) {
        shown.add("￥" + amount);
    }

    public void showTodayAmount(String amount) {
        shown.add(amount);
    }

    public void showSevenDayAmountLineChart(List<Float> linearDataList, List<String> linearTipList) {
        points = linearDataList;
        labels = linearTipList;
    }

    public void getAmountFailed(String errMsg) {
        shown.add(errMsg);
    }

    public void startGetSwitchConfig() {
    }

    public void getSwitchConfigSuccess(SwitchConfigDto configEntity) {
        config = configEntity;
    }

    public void getSwitchConfigFailed(String errMsg) {
        shown.add(errMsg);
    }

    private void latestOrders() {
        new LatestOrderInfoUseCase(new HttpLatestOrderInfoGateway(HttpTools.getInstance()),
                ExecutorProvider.getInstance().networkExecutor(), ExecutorProvider.getInstance().uiExecutor(),
                new LatestOrderInfoPresenter(this, parent)).getLatestOrderInfo("1", "c1");
        waitForNetwork();
    }

    /** The child's paid orders of both kinds, newest first. */
    private static List<JsonObject> paidOrders() {
        List<JsonObject> orders = new ArrayList<>(Backend.where("orders", "buyerId", "c1"));
        orders.addAll(Backend.where("retailOrders", "buyerId", "c1"));
        orders.removeIf(order -> !order.has("payTime") || order.get("allStatus").getAsInt() == 6);
        orders.sort((a, b) -> Long.compare(b.get("orderCreateTime").getAsLong(), a.get("orderCreateTime").getAsLong()));
        return orders;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void latestOrdersBecomeMarqueeRowsOfTwo() {
        latestOrders();
        List<JsonObject> orders = paidOrders();
        assertEquals(2, rows.size());
        assertEquals(orders.get(0).get("orderDetailDesc").getAsString(), text(rows.get(0), R.id.tv_1));
        assertEquals(orders.get(1).get("orderDetailDesc").getAsString(), text(rows.get(0), R.id.tv_2));
        assertEquals(orders.get(3).get("orderDetailDesc").getAsString(), text(rows.get(1), R.id.tv_2));
    }

    @Test
    public void failedLatestOrdersEndTheRefreshWithTheError() {
        HttpTools.getInstance().getHttpTool().removeHeader("Authorization");
        latestOrders();
        assertEquals(List.of("end", "请求失败(401)"), shown);
    }

    @Test
    public void todaysAndSevenDaysTotalsAndChartMatchThePaidOrders() {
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
            week += paid >= today - 6 * 24 * 3600 * 1000L ? amount : 0;
        }
        new SevenDaysAmountStatisticsUseCase(new HttpSevenDaysAmountStatisticsGateway(HttpTools.getInstance()),
                ExecutorProvider.getInstance().networkExecutor(), ExecutorProvider.getInstance().uiExecutor(),
                new SevenDaysAmountPresenter(this)).getSevenDaysAmount("1", "c1");
        waitForNetwork();

        assertEquals(List.of("end", "￥" + NumberFormat.getInstance().format(week / 100.0),
                NumberFormat.getInstance().format(todays / 100.0)), shown);
        assertEquals(7, points.size());
        assertEquals(todays / 100f, points.get(6), 0.001);
        assertEquals(new SimpleDateFormat("MM-dd").format(new Date()), labels.get(6));
    }

    @Test
    public void schoolWithoutTheCameraModuleTurnsTheCameraEntryOff() {
        GetSwitchConfigUseCase useCase = new GetSwitchConfigUseCase(new HttpGetSwitchConfigGateway(HttpTools.getInstance()), this);
        useCase.toGetSwitchConfig("1001");
        waitForNetwork();
        assertTrue(config.cameraEnable && config.dynamicRechargeEnable);

        Backend.find("moduleConfigs", "supplierCode", "1001").addProperty("supplierModules", "33#34");
        useCase.toGetSwitchConfig("1001");
        waitForNetwork();
        assertFalse(config.cameraEnable);
    }
}
