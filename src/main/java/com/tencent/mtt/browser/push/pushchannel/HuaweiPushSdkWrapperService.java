/*
 * Bound service that keeps the latest token in one field and serves it to binder clients, which
 * can also ask for a new request.
 */
package com.tencent.mtt.browser.push.pushchannel;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

/**
 * Asks the Huawei wrapper plugin for the push token when created and hands it out over IHuaweiPushSdk.
 */
public class HuaweiPushSdkWrapperService extends Service
{
    /**
     * Volatile because the token callback and the binder methods may run on different threads. It
     * is null until the first answer.
     */
    private volatile String mToken;

    @Override
    public void onCreate()
    {
        super.onCreate();
        requestToken();
    }

    private void requestToken()
    {
        // Each answer overwrites the field with whatever string it carries, so an empty answer
        // makes isSuccess false again.
        new HuaweiPushLoader().requestToken(token -> mToken = token);
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        // Each bind gets a new stub, and all stubs read the same field.
        return new IHuaweiPushSdk.Stub()
        {
            @Override
            public String getPushId()
            {
                return mToken;
            }

            @Override
            public boolean isSuccess()
            {
                return !TextUtils.isEmpty(mToken);
            }

            @Override
            public void refreshPush()
            {
                requestToken();
            }
        };
    }
}
