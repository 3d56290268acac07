package com.tencent.mtt.browser.push.pushchannel;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

// TODO skeleton
public class HuaweiPushSdkWrapperService extends Service
{
    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }
}
