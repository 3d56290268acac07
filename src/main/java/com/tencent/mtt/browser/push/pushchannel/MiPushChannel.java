package com.tencent.mtt.browser.push.pushchannel;

import android.content.Intent;

import com.tencent.mtt.browser.push.facade.MipushProcess;

// TODO skeleton
public class MiPushChannel implements PushChannel
{
    @Override
    public void init()
    {
    }

    @Override
    public String getToken()
    {
        return null;
    }

    @Override
    public void setEnabled(boolean enable)
    {
    }

    @Override
    public boolean register(ChannelCallback callback)
    {
        return true;
    }

    @Override
    public int getChannelId()
    {
        return 3;
    }

    @Override
    public boolean isAvailable()
    {
        return true;
    }

    public void handleIntent(Intent intent, MipushProcess proc)
    {
    }
}
