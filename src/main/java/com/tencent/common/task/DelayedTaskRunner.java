/*
 * Posts tasks with a delay onto one shared Handler whose looper belongs to the single short-time
 * thread. Every task therefore runs one after another on that thread.
 */
package com.tencent.common.task;

import android.os.Handler;

import com.tencent.common.threadpool.BrowserExecutorSupplier;

/**
 * Runs tasks after a delay on the short-time looper.
 */
public class DelayedTaskRunner {

    private static DelayedTaskRunner sInstance;
    /**
     * Creating this handler starts the short-time thread if it is not running yet.
     */
    private final Handler mHandler = new Handler(BrowserExecutorSupplier.getLooperForRunShortTime());

    public static synchronized DelayedTaskRunner getInstance() {
        if (sInstance == null) {
            sInstance = new DelayedTaskRunner();
        }
        return sInstance;
    }

    public void postDelayed(Runnable task, long delayMillis) {
        mHandler.postDelayed(task, delayMillis);
    }
}
