/*
 * Keeps a static pointer to the live service so the host from PushRemoteAgent.getHost can find its
 * target. The pointer is set after the base class has started connecting and cleared before the
 * base class closes the socket.
 */
package com.tencent.mtt.browser.push.service;

import android.content.Intent;
import android.os.IBinder;
import android.os.Messenger;

import com.tencent.mtt.browser.push.facade.IServiceManager;
import com.tencent.mtt.browser.push.ui.PushRemoteAgent;
import com.tencent.mtt.qbcontext.core.QBContext;

/**
 * The push service, in the ":service" process. PushRemoteAgent's calls arrive through the binder.
 */
public class PushRemoteService extends PushRemoteServiceBase {

    private static PushRemoteServiceBase sRunningInstance;

    public static PushRemoteServiceBase getRunningInstance() {
        return sRunningInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sRunningInstance = this;
        // Called after super.onCreate, so the background connect has already been started.
        QBContext.getInstance().getService(IServiceManager.class).reportCachedToken();
    }

    @Override
    public void onDestroy() {
        sRunningInstance = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new Messenger, but every one of them wraps the single shared host from
        // PushRemoteAgent.getHost.
        return new Messenger(PushRemoteAgent.getHost()).getBinder();
    }
}
