package com.syvotro.android.boot;

import android.widget.ImageView;

import com.melvenex.canteen.http.HttpTool;
import com.melvenex.http.all.singleton.HttpTools;
import com.syvotro.android.AppTestBase;
import com.syvotro.android.boot.child.entity.ChildListResponse;
import com.syvotro.android.boot.child.gateway.HttpChildListGateway;
import com.syvotro.android.boot.home.gateway.HttpLatestOrderInfoGateway;
import com.syvotro.android.image_loader.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class HttpToolsTest extends AppTestBase {
    private static final String CHILDREN = "/base/api/v1/mkb/user/relation/getList";
    private final HttpTool tool = HttpTools.getInstance().getHttpTool();
    private MyActivity activity;

    @Before
    public void setUp() {
        activity = startApp();
    }

    @Test
    public void requestCarriesTokenAndGlobalParamsAndSuccessParses() {
        String token = login("u1");
        tool.addHeader("Authorization", token);
        tool.addParam("supplierId", "9");
        tool.addParam("currentUserId", "c1");

        ChildListResponse children = new HttpChildListGateway(HttpTools.getInstance()).getList();
        assertTrue(children.success);
        assertEquals(2, children.list.size());
        assertEquals("小明", children.list.get(0).supplierUserName);

        new HttpLatestOrderInfoGateway(HttpTools.getInstance()).getLatestOrderInfo("1", "c2");
        Backend.Call call = last(Backend.calls("/report/api/v1/orderInfo/getLatestOrderInfo"));
        assertEquals(token, call.headers.get("Authorization"));
        assertEquals("1", call.form.get("supplierId"));
        assertEquals("c2", call.form.get("supplierUserId"));
        assertEquals("c1", call.form.get("currentUserId"));
    }

    @Test
    public void staleTokenReachesTheTokenInvalidPort() {
        tool.addHeader("Authorization", "stale-token");

        ChildListResponse children = new HttpChildListGateway(HttpTools.getInstance()).getList();
        waitForNetwork();

        assertFalse(children.success);
        assertFalse(children.errMsg.isEmpty());
        assertEquals("登录已过期,请重新登录", ShadowToast.getTextOfLatestToast());
        new HttpChildListGateway(HttpTools.getInstance()).getList();
        assertNull(last(Backend.calls(CHILDREN)).headers.get("Authorization"));
    }

    @Test
    public void noAnswerGivesAReadableMessage() {
        String server = System.getProperty("canteen.server");
        System.setProperty("canteen.server", "http://127.0.0.1:1/");
        try {
            ChildListResponse children = new HttpChildListGateway(HttpTools.getInstance()).getList();
            assertFalse(children.success);
            assertEquals("网络异常，请检查网络", children.errMsg);
        } finally {
            System.setProperty("canteen.server", server);
        }
    }

    @Test
    public void imageLoadsIntoTheViewAndSecondTimeFromCache() {
        String url = "https://oss.example/images/food1.png?x-oss-process=style/watermark_resize";
        ImageView first = new ImageView(activity);
        ImageLoader.load(first, url);
        waitForNetwork();
        assertNotNull(first.getDrawable());

        ImageView second = new ImageView(activity);
        ImageLoader.load(second, url);
        waitForNetwork();
        assertNotNull(second.getDrawable());
        assertEquals(1, Backend.calls("/images/food1.png").size());
    }

    private static Backend.Call last(List<Backend.Call> calls) {
        return calls.get(calls.size() - 1);
    }
}
