/*
 * A process-wide pair of executors. An unbounded cached thread pool takes blocking network calls,
 * and a second executor posts to the main looper so screen updates run on the UI thread.
 */
package com.melvenex.canteen.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The executors the use cases run on: a pool for network work and the main looper for the screens.
 */
public class ExecutorProvider {

    private static final ExecutorProvider INSTANCE = new ExecutorProvider();

    private final ExecutorService networkExecutor = Executors.newCachedThreadPool();
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Each execute call queues the runnable on the main thread. It never runs inline, even when
     * called from the main thread.
     */
    private final Executor uiExecutor = uiHandler::post;

    public static ExecutorProvider getInstance() {
        return INSTANCE;
    }

    public ExecutorService networkExecutor() {
        return networkExecutor;
    }

    public Executor uiExecutor() {
        return uiExecutor;
    }
}
