/*
 * Tracks a tab id and a visibility value set from outside. isShowing is true only when the push
 * switch is on, a tab has been set and the visibility is View.VISIBLE. It starts as GONE, so
 * isShowing is false until setVisibility is called.
 */
package com.tencent.mtt.browser.push.ui;

import android.view.View;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.browser.push.service.PushSwitch;

public class PushBadgeManager {

    private static final PushBadgeManager sInstance = new PushBadgeManager();
    private String mTab;
    private int mVisibility = View.GONE;

    public static PushBadgeManager getInstance() {
        return sInstance;
    }

    public void setTab(String tabId) {
        mTab = tabId;
    }

    public void setVisibility(int visibility) {
        mVisibility = visibility;
    }

    public boolean isEnabled() {
        return PushSwitch.isEnabled(ContextHolder.getAppContext());
    }

    public boolean isShowing() {
        return isEnabled() && mTab != null && mVisibility == View.VISIBLE;
    }
}
