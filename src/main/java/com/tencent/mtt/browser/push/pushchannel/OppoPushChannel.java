package com.tencent.mtt.browser.push.pushchannel;

// TODO skeleton
public class OppoPushChannel implements PushChannel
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
        return 4;
    }

    @Override
    public boolean isAvailable()
    {
        return true;
    }
}
