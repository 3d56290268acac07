/*
 * Joins the given parts with " | " and writes them under one Android log tag, at info level for
 * log and debug level for logDetail.
 */
package com.tencent.mtt.operation.event;

import android.text.TextUtils;
import android.util.Log;

public class EventLog {

    private static final String TAG = "EventLog";

    public static void log(String... parts) {
        Log.i(TAG, TextUtils.join(" | ", parts));
    }

    public static void logDetail(String... parts) {
        Log.d(TAG, TextUtils.join(" | ", parts));
    }
}
