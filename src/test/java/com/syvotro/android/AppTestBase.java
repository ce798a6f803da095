package com.syvotro.android;

import android.os.Looper;

import com.melvenex.canteen.executor.ExecutorProvider;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

    @BeforeClass
    public static void startBackend() {
        System.setProperty("canteen.server", Backend.start());
    }

    /** A fresh token for an account of the seed data. */
    public static String login(String userId) {
        return Backend.issueToken(Backend.find("accounts", "userId", userId));
    }

    /**
     * Idles the main looper until the network pool has no thread and the looper nothing to run.
     * With no idle threads kept (keep-alive 0) each task starts a thread that stays in the pool
     * from the submit until it has run the task: no moment in which a handed-on task looks idle.
     */
    public static void waitForNetwork() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ExecutorProvider.getInstance().networkExecutor();
        pool.setKeepAliveTime(0, TimeUnit.MILLISECONDS);
        long deadline = System.currentTimeMillis() + 15000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            while (pool.getPoolSize() > 0 && System.currentTimeMillis() < deadline) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        } while (!shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < deadline);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
