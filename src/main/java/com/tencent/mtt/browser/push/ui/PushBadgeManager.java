package com.tencent.mtt.browser.push.ui;

// TODO skeleton
public class PushBadgeManager {

    private static final PushBadgeManager sInstance = new PushBadgeManager();

    public static PushBadgeManager getInstance() {
        return sInstance;
    }

    public void setTab(String tabId) {
    }

    public void setVisibility(int visibility) {
    }

    public boolean isEnabled() {
        return false;
    }

    public boolean isShowing() {
        return false;
    }
}
