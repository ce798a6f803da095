/*
 * Base for Robolectric tests that drive the app's pieces against Backend. startBackend runs before
 * each test class and snapshots the seeded tables the first time. Each test gets those tables back
 * and loses every stored login, child, header and param, and box 0 is emptied after it. The acting
 * helpers call waitForNetwork, so requests and their main-thread results have settled before
 * anything is checked.
 */
package com.syvotro.android;

import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.canteen.http.HttpTool;
import com.melvenex.http.all.singleton.HttpTools;
import com.syvotro.android.block.Box;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.boot.MyActivity;
import com.syvotro.android.boot.child.entity.ChildInfo;
import com.syvotro.android.boot.child.ui.ChildInfoStorage;
import com.syvotro.android.boot.entity.UserInfo;
import com.syvotro.android.boot.login.entity.LoginResponse;
import com.syvotro.android.boot.login.ui.UserInfoStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared test base: starts the backend stand-in once, points HttpTools at it (canteen.server),
 * and waits for the network executor and the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** The backend's users (wallets included), orders and agreements as seeded: each test starts from them. */
    private static final String[] SEEDED = {"children", "orders", "agreements"};
    /**
     * Null until the first test class starts; later classes reuse it, so each starts from the
     * seed, not from tables an earlier class changed.
     */
    private static JsonArray[] seed;

    @BeforeClass
    public static void startBackend() {
        // Set before any test of the class runs.
        System.setProperty("canteen.server", Backend.start());
        if (seed == null) {
            seed = new JsonArray[SEEDED.length];
            for (int i = 0; i < SEEDED.length; i++) {
                seed[i] = Backend.table(SEEDED[i]).deepCopy();
            }
        }
    }

    /** Each test starts as a first-time user: nothing stored, no token or child params sent. */
    @Before
    public void forgetStoredState() {
        for (int i = 0; i < SEEDED.length; i++) {
            JsonArray table = Backend.table(SEEDED[i]);
            // Emptied and refilled in place, since the array Backend.table returns is the live
            // table. Refilling from a fresh deep copy leaves the snapshot itself unchanged.
            while (table.size() > 0) {
                table.remove(0);
            }
            table.addAll(seed[i].deepCopy());
        }
        Context context = RuntimeEnvironment.getApplication();
        // Null account saves and clearCompanyVoDto leave nothing from an earlier test in storage.
        UserInfoStorage.getInstance(context).saveAccount(null);
        UserInfoStorage.getInstance(context).clearCompanyVoDto();
        ChildInfoStorage.getInstance(context).saveAccount(null);
        HttpTool tool = HttpTools.getInstance().getHttpTool();
        // The HttpTool is shared, so a token or child param added by signIn in one test would
        // otherwise reach the next.
        tool.removeHeader("Authorization");
        for (String param : new String[]{"supplierId", "supplierUserId", "currentUserId"}) {
            tool.removeParam(param);
        }
    }

    /** Closes what the test left in box 0 (a MainPiece leaves the user-deleted port there). */
    @After
    public void closePieces() {
        Box<GuiPiece> box = Boxes.getInstance().getBox(0);
        if (box != null) {
            box.removeAllPieces();
        }
    }

    /** The top piece of box 0. */
    public static GuiPiece top() {
        List<GuiPiece> pieces = Boxes.getInstance().getBox(0).getPieces();
        // Throws when box 0 holds no piece, and when there is no box 0 at all.
        return pieces.get(pieces.size() - 1);
    }

    /** A fresh token for an account of the seed data. */
    public static String login(String userId) {
        return Backend.issueToken(Backend.find("accounts", "userId", userId));
    }

    /** Sends a fresh token of the seed account and stores its child, as login and the child list leave them. */
    public static ChildInfo signIn(String userId, String childId) {
        HttpTools.getInstance().getHttpTool().addHeader("Authorization", login(userId));
        // Looked up in the children table by supplierUserId and converted with Backend.GSON.
        ChildInfo child = Backend.GSON.fromJson(Backend.find("children", "supplierUserId", childId), ChildInfo.class);
        ChildInfoStorage.getInstance(RuntimeEnvironment.getApplication()).saveAccount(child);
        return child;
    }

    /** Adds the piece to box 0 as the program does and waits for what it asks the server. */
    public static <T extends GuiPiece> T show(T piece) {
        Boxes.getInstance().getBox(0).add(piece);
        waitForNetwork();
        return piece;
    }

    public static void click(GuiPiece piece, int id) {
        // A click may start requests, so the wait comes before the caller reads the result.
        piece.findViewById(id).performClick();
        waitForNetwork();
    }

    /**
     * Sets the text at once, which runs text watchers; there is no network wait here.
     */
    public static void type(GuiPiece piece, int id, String text) {
        ((EditText) piece.findViewById(id)).setText(text);
    }

    public static String text(GuiPiece piece, int id) {
        return ((TextView) piece.findViewById(id)).getText().toString();
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The texts that a view shows, in order, each followed by "|". */
    public static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        // A hidden or gone view adds nothing, and neither do its children; a visible row holding a
        // name text and a price text gives "name|price|".
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        } else if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    /** Lays the list out on a tall screen, so that its rows are there to read and tap. */
    public static RecyclerView laidOut(RecyclerView list) {
        // Exact 1080 × 4000 specs, so a test gets the same layout whatever size the list was
        // given.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    public static View row(RecyclerView list, int position) {
        // A row beyond what the 4000 px hold has no view holder, and this line then throws
        // NullPointerException.
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Starts the app as the launcher's MyActivity does and lets start-up (StartPiece) finish. */
    public static MyActivity startApp() {
        MyActivity activity = Robolectric.setupActivity(MyActivity.class);
        waitForNetwork();
        // Advancing the main clock by two seconds runs delayed posts made during start-up; the
        // second wait covers the requests they start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        waitForNetwork();
        return activity;
    }

    /** Starts the app as a returning user: the account's login (a fresh token) and its child stored. */
    public static MyActivity startApp(String userId, String childId) {
        Context context = RuntimeEnvironment.getApplication();
        LoginResponse login = new LoginResponse();
        login.account = new UserInfo(login(userId), 0, userId);
        UserInfoStorage.getInstance(context).saveAccount(login);
        ChildInfoStorage.getInstance(context).saveAccount(
                Backend.GSON.fromJson(Backend.find("children", "supplierUserId", childId), ChildInfo.class));
        return startApp();
    }

    /**
     * Idles the main looper until the network pool has no thread and the looper nothing to run.
     * With no idle threads kept (keep-alive 0) each task starts a thread that stays in the pool
     * from the submit until it has run the task: no moment in which a handed-on task looks idle.
     */
    public static void waitForNetwork() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ExecutorProvider.getInstance().networkExecutor();
        pool.setKeepAliveTime(0, TimeUnit.MILLISECONDS);
        // A 15 s deadline turns a hung request into a finished wait instead of a stuck test.
        long deadline = System.currentTimeMillis() + 15000;
        do {
            // Main-thread posts run first, and they can submit the network tasks waited for below.
            shadowOf(Looper.getMainLooper()).idle();
            while (pool.getPoolSize() > 0 && System.currentTimeMillis() < deadline) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    // The interrupt flag is set again before giving up, so the caller still sees
                    // it.
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        } while (!shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < deadline);
        // Runs whatever was posted last, including when the deadline ended the loop.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
