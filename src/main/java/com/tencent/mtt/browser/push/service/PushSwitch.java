package com.tencent.mtt.browser.push.service;

import android.content.Context;

// TODO skeleton
public class PushSwitch {

    public static boolean isEnabled(Context context) {
        return true;
    }

    public static void setEnabled(Context context, boolean enabled) {
    }
}
