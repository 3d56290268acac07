/*
 * Contract for a device push channel: init it, register with a ChannelCallback that hears onStart
 * and then onSuccess or onFail, and read the token. getProcessType tells which process the SDK
 * runs in.
 */
package com.tencent.mtt.browser.push.pushchannel;

/**
 * A maker's push SDK, which gives the device a push token.
 */
public interface PushChannel
{
    void init();

    String getToken();

    void setEnabled(boolean enable);

    /**
     * Starts registration; the outcome arrives through the callback.
     */
    boolean register(ChannelCallback callback);

    int getChannelId();

    boolean isAvailable();

    /**
     * 1: the SDK runs in the main process, 2: in the ":service" process.
     */
    default int getProcessType()
    {
        return 1;
    }

    interface ChannelCallback
    {
        void onStart();

        void onSuccess();

        void onFail();
    }
}
