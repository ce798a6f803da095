package com.syvotro.android;

import android.os.Looper;

import com.melvenex.canteen.executor.ExecutorProvider;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ThreadPoolExecutor;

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

    /** Idles the main looper and waits until the network pool has been idle twice in a row. */
    public static void waitForNetwork() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ExecutorProvider.getInstance().networkExecutor();
        long deadline = System.currentTimeMillis() + 15000;
        int idleRounds = 0;
        while (idleRounds < 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean idle = pool.getActiveCount() == 0 && pool.getQueue().isEmpty()
                    && pool.getCompletedTaskCount() == pool.getTaskCount();
            idleRounds = idle ? idleRounds + 1 : 0;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
