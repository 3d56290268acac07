package com.tencent.mtt.browser.push.ui;

import com.tencent.mtt.browser.push.facade.PushChannelInfo;

// TODO skeleton
public class PushChannelRegistry {

    private static final PushChannelRegistry sInstance = new PushChannelRegistry();

    public static PushChannelRegistry getInstance() {
        return sInstance;
    }

    public PushChannelInfo getChannelInfo(int adsType) {
        return null;
    }

    public void setChannelState(int adsType, boolean tokenFrom) {
    }

    public void clearChannels() {
    }
}
