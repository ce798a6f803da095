/*
 * Checks two behaviours of the shared HttpTools client. A request to an address with no listener
 * comes back as a failed response that carries a readable message rather than throwing. Shop icons
 * shown in the home tab's shop list are downloaded once and then served from a cache. The icon
 * test opens the list twice through shopIcon, going back in between, and counts the requests the
 * test Backend recorded for the picture.
 */
package com.syvotro.android.boot;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.melvenex.http.all.singleton.HttpTools;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.syvotro.android.AppTestBase;
import com.syvotro.android.boot.child.entity.ChildListResponse;
import com.syvotro.android.boot.child.gateway.HttpChildListGateway;

import org.junit.Test;

import java.time.Duration;

import backend.Backend;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HttpToolsTest extends AppTestBase {

    @Test
    public void noAnswerGivesAReadableMessage() {
        startApp();
        String server = System.getProperty("canteen.server");
        // Nothing listens on port 1 of the loopback address, so the gateway's request cannot
        // connect; finally restores the old server so later tests reach the test Backend again.
        System.setProperty("canteen.server", "http://127.0.0.1:1/");
        try {
            ChildListResponse children = new HttpChildListGateway(HttpTools.getInstance()).getList();
            assertFalse(children.success);
            assertEquals("网络异常，请检查网络", children.errMsg);
        } finally {
            System.setProperty("canteen.server", server);
        }
    }

    /** Opens the shop list from the home tab; the icon of its third shop once it has loaded. */
    private static ImageView shopIcon(MyActivity activity) {
        click(top(), R.id.add_user);
        // Lets the refresh layout's delay pass so its first refresh fires, then waits for the list
        // request it sends.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(SmartRefreshLayout.REFRESH_DELAY_MS));
        waitForNetwork();
        ImageView icon = row((RecyclerView) activity.findViewById(R.id.recycler_view), 2).findViewById(R.id.iv_item_home_shop_icon);
        // The second wait covers the icon download that binding the row started.
        waitForNetwork();
        return icon;
    }

    @Test
    public void shopIconsAreFetchedOnceAndThenComeFromTheCache() {
        // A picture no other test has loaded, so neither cache holds it yet.
        JsonObject shop = Backend.find("shops", "shopId", "3");
        // nanoTime gives a file name not used earlier in this run.
        String name = "shop-" + System.nanoTime() + ".png";
        shop.addProperty("picUrl", "images/" + name);
        try {
            MyActivity activity = startApp("u1", "c1");
            assertTrue(shopIcon(activity).getDrawable() instanceof BitmapDrawable);
            activity.onBackPressed();
            assertTrue(shopIcon(activity).getDrawable() instanceof BitmapDrawable);
            // One recorded request for the picture means the second opening was served without the
            // network.
            assertEquals(1, Backend.calls("/images/" + name).size());
        } finally {
            // Cleared in finally so later tests see this shop without the picture.
            shop.addProperty("picUrl", "");
        }
    }
}
