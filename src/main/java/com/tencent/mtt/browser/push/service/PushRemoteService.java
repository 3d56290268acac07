package com.tencent.mtt.browser.push.service;

import android.content.Intent;
import android.os.IBinder;

// TODO skeleton
public class PushRemoteService extends PushRemoteServiceBase {

    public static PushRemoteServiceBase getRunningInstance() {
        return null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
