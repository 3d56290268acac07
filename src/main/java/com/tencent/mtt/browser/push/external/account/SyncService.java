/*
 * Reads two sync flags from SettingStore; auto sync counts only when sync itself is on.
 */
package com.tencent.mtt.browser.push.external.account;

import com.tencent.mtt.setting.SettingStore;

public class SyncService {

    public static boolean isSyncEnabled() {
        return SettingStore.getInstance().getBoolean("sync_enabled", false);
    }

    public static boolean isAutoSyncEnabled() {
        // With neither setting stored, sync is false, so auto sync is false despite its true
        // default.
        return isSyncEnabled() && SettingStore.getInstance().getBoolean("sync_auto_enabled", true);
    }
}
