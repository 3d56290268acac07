package com.tencent.mtt.browser.push.ui;

import MTT.TipsMsg;

// TODO skeleton
public class PushTipsManager {

    private static final PushTipsManager sInstance = new PushTipsManager();

    public static PushTipsManager getInstance() {
        return sInstance;
    }

    public void showTips(int adsType, int times, long openTime, TipsMsg msg) {
    }
}
