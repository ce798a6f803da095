/*
 * A single daemon thread runs delayed tasks in order of their due time. Being a daemon, it does
 * not keep the process alive.
 */
package com.melvenex.canteen.executor.singleton;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs a task after a delay on a background thread; the caller hops back to the UI thread itself.
 */
public class Executors {
    private static final Executors INSTANCE = new Executors();

    private final ScheduledExecutorService scheduler = java.util.concurrent.Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "delay");
        thread.setDaemon(true);
        return thread;
    });

    public static Executors getInstance() {
        return INSTANCE;
    }

    /**
     * Tasks share one thread, so a long-running task delays every task due after it.
     */
    public void delay(Runnable runnable, long millis) {
        scheduler.schedule(runnable, millis, TimeUnit.MILLISECONDS);
    }
}
