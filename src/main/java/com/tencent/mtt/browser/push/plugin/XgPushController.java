/*
 * Turns a fixed set of XG push and MID components on or off in the package manager, and registers
 * the main browser process with XG push. load() reads a stored mode, sets mEnabled from it, and
 * posts two messages to a work handler. handleMessage runs those messages on that handler's
 * looper: first it reconciles the stored enable flag with mEnabled, then it registers. When push
 * ends up disabled, the toggle step also kills the app's push-related processes. All callers share
 * one lazily created instance and one lazily created handler.
 */
package com.tencent.mtt.browser.push.plugin;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.os.Process;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.common.boot.Loadable;
import com.tencent.common.remote.RemoteAgent;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.TbsMode;
import com.tencent.common.utils.ThreadUtils;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.setting.SettingStore;

import java.util.List;

/**
 * Enables or disables the XG push components and registers the browser process with XG push.
 */
public class XgPushController implements Handler.Callback, XGIOperateCallback, Loadable, RemoteAgent
{
    /**
     * Created on the first getInstance() call and shared for the life of the process.
     */
    private static XgPushController sInstance = null;
    /**
     * Starts true and is reset by load(). handleMessage reads it to decide both whether to
     * register and which component state to apply.
     */
    private boolean mEnabled;
    final int msgInit = 1000;
    Handler mMainHandler = null;
    Handler mWorkHandler = null;
    /**
     * Message codes that handleMessage switches on. load() posts msgToggle and msgRegister.
     */
    final int msgRegister = 1002;
    final int msgToggle = 1004;
    /**
     * Component class names switched together by setComponentsEnabled. Each is resolved against
     * this app's own package name, so each must be declared in this app for the package manager
     * call to succeed.
     */
    String [] mComponentClasses = {
            "com.tencent.android.tpush.XGPushReceiver",
            "com.tencent.android.tpush.XGPushActivity",
            "com.tencent.android.tpush.service.XGPushServiceV3",
            "com.tencent.android.tpush.rpc.XGRemoteService",
            "com.tencent.android.tpush.XGPushProvider",
            "com.tencent.android.tpush.SettingsContentProvider",
            "com.tencent.mid.api.MidProvider"
    };

    public static XgPushController getInstance()
    {
        if(sInstance == null)
        {
            // The second null check inside the lock stops two threads that both saw null from
            // creating two instances.
            synchronized(XgPushController.class)
            {
                if(sInstance == null)
                {
                    sInstance = new XgPushController();
                }
            }
        }
        return sInstance;
    }

    private XgPushController()
    {
        mEnabled = true;
    }

    /**
     * Kills each running process whose name contains the app package followed by :xg_service_v3,
     * :background or :service; all three branches do the same thing. Entries or names that are
     * null are skipped. An empty process list from the system does nothing.
     */
    private void killPushProcesses(Context c)
    {
        ActivityManager am = (ActivityManager)c.getSystemService(Context.ACTIVITY_SERVICE);
        if(am == null)
        {
            return;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if(processes != null)
        {
            for(ActivityManager.RunningAppProcessInfo info : processes)
            {
                if(info == null || info.processName == null)
                    continue;
                if(info.processName.contains(TbsMode.QB_PKGNAME() + ":xg_service_v3"))
                {
                    Process.killProcess(info.pid);
                }
                else if(info.processName.contains(TbsMode.QB_PKGNAME() + ":background"))
                {
                    Process.killProcess(info.pid);
                }
                else if(info.processName.contains(TbsMode.QB_PKGNAME() + ":service"))
                {
                    Process.killProcess(info.pid);
                }
            }
        }
    }
    /**
     * Sets every listed component to an explicit enabled or disabled state rather than back to its
     * manifest default. DONT_KILL_APP keeps the app running while its own components change.
     */
    public void setComponentsEnabled(boolean enabled)
    {
        PackageManager pm = ContextHolder.getAppContext().getPackageManager();
        int flag = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        if(enabled)
            flag = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
        for(String comp : mComponentClasses)
        {
            pm.setComponentEnabledSetting(new ComponentName(ContextHolder.getAppContext(), comp), flag, PackageManager.DONT_KILL_APP);
        }
    }

    /**
     * Synchronized so that concurrent first calls create only one handler. The handler uses the
     * short-task looper with this object as its callback, so handleMessage runs there and not on
     * the caller's thread.
     */
    synchronized Handler getWorkHandler()
    {
        if(mWorkHandler == null)
        {
            mWorkHandler = new Handler(BrowserExecutorSupplier.getLooperForRunShortTime(), this);
        }
        return mWorkHandler;
    }

    @Override
    public boolean handleMessage(Message msg)
    {
        switch(msg.what)
        {
            case msgRegister:
                // Registration needs a Context payload and runs only when
                // ThreadUtils.isQQBrowserProcess accepts that context.
                if(mEnabled && msg.obj instanceof Context)
                {
                    Context context = (Context) msg.obj;
                    if (ThreadUtils.isQQBrowserProcess(context))
                    {
                        XGPushConfig.setForeignWeakAlarmMode(ContextHolder.getAppContext(), true);
                        // The result of registration comes back through onSuccess or onFail on
                        // this object.
                        XGPushManager.registerPush(ContextHolder.getAppContext(), this);
                    }
                }
                break;
            case msgToggle:
                // The stored flag defaults to true. When it differs from mEnabled, mEnabled wins:
                // the components are set to match it and the flag is overwritten, so later toggles
                // with the same mode change nothing. Example: stored true and mode 1 give mEnabled
                // false, so the components are disabled, false is stored and the push processes
                // are killed.
                boolean enable = SettingStore.getInstance().getBoolean("setting_key_push_xg_enable", true);
                if(mEnabled != enable)
                {
                    setComponentsEnabled(mEnabled);
                    SettingStore.getInstance().setBoolean("setting_key_push_xg_enable", mEnabled);
                    if(!mEnabled)
                    {
                        // Processes are killed only on the change to disabled, after their
                        // components have been turned off.
                        killPushProcesses(ContextHolder.getAppContext());
                    }
                }
                break;
        }
        // Returning false lets the Handler also run its own handleMessage after this one.
        return false;
    }

    @Override
    public void load()
    {
        int mode = SettingStore.getInstance().getInt("PREFERENCE_TYPE_ANDROID_PUSH_QUERY_DATA", 0);
        // Only a stored mode of 0, which is also the default, enables push; any other value
        // disables it.
        mEnabled = (mode == 0);
        Handler h = getWorkHandler();
        Message msg = h.obtainMessage(msgToggle, ContextHolder.getAppContext());
        // Both messages have the same one-second delay, so the queue delivers them in the order
        // they were sent: the toggle first, then the registration.
        h.sendMessageDelayed(msg, 1000);
        msg = h.obtainMessage(msgRegister, ContextHolder.getAppContext());
        h.sendMessageDelayed(msg, 1000);
    }

    @Override
    public void onFail(Object data, int errCode, String msg)
    {
    }

    @Override
    public void onSuccess(Object data, int flag)
    {
    }
}
