/*
 * Static holder for the app context, which MttApplication sets first thing in onCreate;
 * getAppContext returns null before that.
 */
package com.tencent.mtt;

import android.content.Context;

public class ContextHolder {

    private static Context sAppContext;

    public static void setAppContext(Context context) {
        sAppContext = context;
    }

    public static Context getAppContext() {
        return sAppContext;
    }
}
