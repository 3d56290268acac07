/*
 * Shared sink for stat and report events. It only logs each one at info level, with a prefix that
 * tells the two kinds apart.
 */
package com.tencent.mtt.base.stat;

import android.util.Log;

/**
 * Writes stat events to the log; uploading them is the stats server's part.
 */
public class StatManager {

    private static final String TAG = "StatManager";
    private static final StatManager sInstance = new StatManager();

    public static StatManager getInstance() {
        return sInstance;
    }

    public void statEvent(String event) {
        Log.i(TAG, "stat " + event);
    }

    public void reportEvent(String event) {
        Log.i(TAG, "report " + event);
    }
}
