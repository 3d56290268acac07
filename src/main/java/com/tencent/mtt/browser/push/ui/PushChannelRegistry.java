/*
 * Keeps one PushChannelInfo per adsType in a map guarded by the instance lock, shared through a
 * single instance.
 */
package com.tencent.mtt.browser.push.ui;

import com.tencent.mtt.browser.push.facade.PushChannelInfo;

import java.util.HashMap;

/**
 * Per adsType, whether its token comes from the push channel.
 */
public class PushChannelRegistry {

    private static final PushChannelRegistry sInstance = new PushChannelRegistry();

    private final HashMap<Integer, PushChannelInfo> mChannels = new HashMap<>();

    public static PushChannelRegistry getInstance() {
        return sInstance;
    }

    public synchronized PushChannelInfo getChannelInfo(int adsType) {
        return mChannels.get(adsType);
    }

    public synchronized void setChannelState(int adsType, boolean tokenFrom) {
        // A second call for the same adsType replaces the earlier entry. getChannelInfo returns
        // null for an adsType never set, or after clearChannels.
        mChannels.put(adsType, new PushChannelInfo(adsType, tokenFrom));
    }

    public synchronized void clearChannels() {
        mChannels.clear();
    }
}
