package com.tencent.mtt.browser.push.badge;

import android.content.Context;

// TODO skeleton
public class BadgeHelper {

    public static boolean setBadgeNumber(Context context, int number) {
        return false;
    }
}
