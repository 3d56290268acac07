/*
 * Reads and writes the "push_global" setting in SettingStore, which PushServiceTask and
 * PushBadgeManager check before starting the service or showing a badge.
 */
package com.tencent.mtt.browser.push.service;

import android.content.Context;

import com.tencent.mtt.setting.SettingStore;

// The global push switch, on unless turned off.
public class PushSwitch {

    public static boolean isEnabled(Context context) {
        return SettingStore.getInstance().getBoolean("push_global", true);
    }

    public static void setEnabled(Context context, boolean enabled) {
        SettingStore.getInstance().setBoolean("push_global", enabled);
    }
}
