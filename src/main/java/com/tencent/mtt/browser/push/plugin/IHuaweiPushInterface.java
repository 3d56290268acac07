/*
 * Plugin contract: init takes the application and an activity, then getToken answers through
 * HuaweiPushCallback.onResult with the token string.
 */
package com.tencent.mtt.browser.push.plugin;

import android.app.Activity;
import android.app.Application;

/**
 * Implemented by the Huawei push wrapper plugin.
 */
public interface IHuaweiPushInterface
{
    void init(Application application, Activity activity);

    void getToken(HuaweiPushCallback callback);

    interface HuaweiPushCallback
    {
        void onResult(String token);
    }
}
