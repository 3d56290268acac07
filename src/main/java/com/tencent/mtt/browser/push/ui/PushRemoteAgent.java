/*
 * Runs in the main process: each public method names a PushRemoteServiceBase method, and call
 * turns it into a Message through RemoteAgentHost.obtain, queues it and sends the queue once a
 * Messenger exists. Binding starts on the first call. onServiceConnected wraps the returned binder
 * and flushes the queue. onServiceDisconnected drops the Messenger, so later calls queue again.
 * getHost builds the receiving side: the service returns it from onBind, and it resolves its
 * target to the running service. mPending and mMessenger are only touched under the instance lock.
 */
package com.tencent.mtt.browser.push.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.tencent.common.remote.RemoteAgent;
import com.tencent.common.remote.RemoteAgentHost;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.browser.push.service.PushRemoteService;

import java.util.ArrayList;

/**
 * The main process's side of PushRemoteService: each call goes to the service as a message, held
 * until the service is bound.
 */
public class PushRemoteAgent implements RemoteAgent, ServiceConnection {

    private static final PushRemoteAgent sInstance = new PushRemoteAgent();
    /**
     * Created once per process on first use and shared by every binding, since onBind hands out
     * Messengers over it.
     */
    private static RemoteAgentHost sHost;
    private final ArrayList<Message> mPending = new ArrayList<>();
    private Messenger mMessenger;
    /**
     * The context of the last bindService. A different application context triggers a fresh bind
     * and drops the messages still queued.
     */
    private Context mBoundContext;

    public static PushRemoteAgent getInstance() {
        return sInstance;
    }

    // The service side: runs the agent's calls on the running PushRemoteService.
    public static synchronized RemoteAgentHost getHost() {
        if (sHost == null) {
            sHost = new RemoteAgentHost(Looper.getMainLooper()) {
                @Override
                protected Object getTarget() {
                    // Null while no PushRemoteService is running in this process.
                    return PushRemoteService.getRunningInstance();
                }
            };
        }
        return sHost;
    }

    public synchronized boolean isConnected() {
        return mMessenger != null;
    }

    private synchronized void call(String method, Object... args) {
        // Bound once per application (under Robolectric each test has its own).
        Context context = ContextHolder.getAppContext();
        if (mBoundContext != context) {
            mBoundContext = context;
            mMessenger = null;
            mPending.clear();
            context.bindService(new Intent(context, PushRemoteService.class), this, Context.BIND_AUTO_CREATE);
        }
        mPending.add(RemoteAgentHost.obtain(method, args));
        // Calls made before the binding completes stay in mPending until onServiceConnected
        // flushes them.
        flush();
    }

    /**
     * Only called with the lock held, from call and from onServiceConnected.
     */
    private void flush() {
        if (mMessenger == null) {
            return;
        }
        try {
            for (Message msg : mPending) {
                mMessenger.send(msg);
            }
        } catch (RemoteException e) {
            Log.w("PushRemoteAgent", e);
        }
        mPending.clear();
    }

    @Override
    public synchronized void onServiceConnected(ComponentName name, IBinder service) {
        // Robolectric passes a null binder when the host handed none.
        if (service != null) {
            mMessenger = new Messenger(service);
            flush();
        }
    }

    @Override
    public synchronized void onServiceDisconnected(ComponentName name) {
        // Leaves mBoundContext unchanged, so no new bind is requested; messages queue until the
        // system connects again.
        mMessenger = null;
    }

    public void reportAdsBatch(int[] adsTypes, int[] times, byte[] sss) {
        call("reportAdsBatch", adsTypes, times, sss);
    }

    public void reportAdsPage(int adsType, int times, boolean tabInit, int tabId, String url, String title,
            String domain, String quality, String extString) {
        call("reportAdsPage", adsType, times, tabInit, tabId, url, title, domain, quality, extString);
    }

    public void reportAdsBlackFlag(int adsType, int times, byte black) {
        call("reportAdsBlackFlag", adsType, times, black);
    }

    public void reportAdsBlackCount(int adsType, int times, int black) {
        call("reportAdsBlackCount", adsType, times, black);
    }

    public void reportAdsSwitchFlag(int adsType, int times, int black, int isOpenSwitch, byte flag) {
        call("reportAdsSwitchFlag", adsType, times, black, isOpenSwitch, flag);
    }

    public void reportAdsSwitch(int adsType, int times, int black, int isOpenSwitch) {
        call("reportAdsSwitch", adsType, times, black, isOpenSwitch);
    }

    public void reportAdsTimes(int adsType, int times) {
        call("reportAdsTimes", adsType, times);
    }

    public void reportToken(String token) {
        call("reportToken", token);
    }

    public void requestAds(int adsType) {
        call("requestAds", adsType);
    }

    public void cancelAds(int adsType) {
        call("cancelAds", adsType);
    }

    public void refresh() {
        call("refresh");
    }

    public void sendData(String data) {
        call("sendData", data);
    }

    public void setProxyList(ArrayList<String> proxyList) {
        // Arrives at the service's setProxyList, which saves the list and reconnects.
        call("setProxyList", proxyList);
    }

    public void setProxyListData(byte[] proxyListArray) {
        call("setProxyListData", proxyListArray);
    }
}
