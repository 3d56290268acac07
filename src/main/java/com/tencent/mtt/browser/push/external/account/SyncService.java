package com.tencent.mtt.browser.push.external.account;

// TODO skeleton
public class SyncService {

    public static boolean isSyncEnabled() {
        return false;
    }

    public static boolean isAutoSyncEnabled() {
        return false;
    }
}
