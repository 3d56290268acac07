/*
 * Asks launchers to show a count on the app icon by sending a broadcast.
 */
package com.tencent.mtt.browser.push.badge;

import android.content.Context;
import android.content.Intent;

public class BadgeHelper {

    // The launcher badge broadcast.
    public static boolean setBadgeNumber(Context context, int number) {
        context.sendBroadcast(new Intent("android.intent.action.BADGE_COUNT_UPDATE")
                .putExtra("badge_count", number)
                .putExtra("badge_count_package_name", context.getPackageName()));
        // Always true, because sendBroadcast does not tell whether any launcher handled it.
        return true;
    }
}
