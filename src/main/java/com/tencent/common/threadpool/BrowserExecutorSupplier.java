/*
 * Hands out the app's two shared task runners. One is a single looper thread for short tasks,
 * started on first use; the other is a cached thread pool for background work.
 */
package com.tencent.common.threadpool;

import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class BrowserExecutorSupplier {

    private static HandlerThread sShortTimeThread;
    /**
     * A cached pool makes new threads on demand and reuses idle ones, with no upper bound on their
     * number.
     */
    private static final Executor sBackgroundExecutor = Executors.newCachedThreadPool();

    /**
     * The looper of one thread for short tasks, started on first use.
     */
    public static synchronized Looper getLooperForRunShortTime() {
        if (sShortTimeThread == null) {
            sShortTimeThread = new HandlerThread("run_short_time");
            sShortTimeThread.start();
        }
        // getLooper waits until the started thread has prepared its looper, so callers get a ready
        // looper here.
        return sShortTimeThread.getLooper();
    }

    public static Executor forBackgroundTasks() {
        return sBackgroundExecutor;
    }
}
