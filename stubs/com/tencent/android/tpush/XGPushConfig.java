/*
 * Stand-in for the XG push SDK (not part of this project): its settings, kept in the SDK's own
 * preferences file.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

public class XGPushConfig {

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("xg_push_sdk", Context.MODE_PRIVATE);
    }

    public static void setForeignWeakAlarmMode(Context context, boolean enabled) {
        prefs(context).edit().putBoolean("foreign_weak_alarm_mode", enabled).apply();
    }
}
