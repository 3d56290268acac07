/*
 * Push channel that gets a push id from a bound wrapper service and caches it for a day. Outside
 * the cache window, register() enables the receivers, binds HuaweiPushSdkWrapperService and, five
 * seconds after it connects, reads the id through the IHuaweiPushSdk binder. A non-empty id is
 * reported to NewServiceManager. An empty id disables the receivers, which in turn reports an
 * empty id through IServiceManager. mPushToken holds the latest id and is what getToken() returns;
 * it stays null until register() assigns it.
 */
package com.tencent.mtt.browser.push.pushchannel;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.tencent.common.task.DelayedTaskRunner;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.browser.push.facade.IServiceManager;
import com.tencent.mtt.browser.push.ui.NewServiceManager;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.SettingStore;

import java.util.Arrays;
import java.util.List;

public class HuaweiPushChannel implements PushChannel
{
    /**
     * Receiver classes toggled by setEnabled, resolved against this app's package.
     */
    static List<String> HUAWEI_RECEIVERS =
            Arrays.asList(new String[] {"com.huawei.hmsagent.HuaweiPushRevicer",
                                        "com.huawei.hms.support.api.push.PushEventReceiver"});
    /**
     * Kept in a field so the delayed task can unbind the same connection that was bound. Each
     * register() call that misses the cache replaces it.
     */
    private ServiceConnection mServiceConnection;
    private String mPushToken;

    @Override
    public void init()
    {
    }

    @Override
    public String getToken()
    {
        return mPushToken;
    }

    /**
     * When disabling, an empty id is first reported through the IServiceManager service. The
     * receivers are then set to an explicit state inside one try, so a failure stops the loop and
     * leaves the remaining receivers unchanged.
     */
    @Override
    public void setEnabled(boolean enable)
    {
        if(!enable)
        {
            QBContext.getInstance().getService(IServiceManager.class).reportXiaomiRegId("");
        }
        PackageManager pm = ContextHolder.getAppContext().getPackageManager();
        int flag = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        if(enable)
            flag = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
        try
        {
            for (String comp : HUAWEI_RECEIVERS)
            {
                pm.setComponentEnabledSetting(new ComponentName(ContextHolder.getAppContext(), comp), flag,
                        PackageManager.DONT_KILL_APP);
            }
        }
        catch (Throwable ignored)
        {
        }

    }

    @Override
    public boolean register(ChannelCallback callback)
    {
        // The callback is told only that registration started; the id itself is delivered through
        // the reporting calls below.
        if (callback != null)
        {
            callback.onStart();
        }
        NewServiceManager.getInstance().reportTokenStage(null, 0, this.getClass());

        long lastQueryTime = SettingStore.getInstance().getLong("huawei_push_id_last_query_time", 0L);
        boolean huaweiSdkSuccess = SettingStore.getInstance().getBoolean("huawei_push_sdk_success", true);

        long now = System.currentTimeMillis();
        // Within a day of the last query the cached id is reused, and an empty cached id disables
        // the receivers without querying. A first run reads a stored time of 0, so it always queries.
        if(now - lastQueryTime < DateUtils.DAY_IN_MILLIS)
        {
            mPushToken = SettingStore.getInstance().getString("huawei_push_sdk_id", "");
            if(!TextUtils.isEmpty(mPushToken))
            {
                NewServiceManager.getInstance().reportXiaomiRegId(mPushToken);
            }
            else
            {
                setEnabled(false);
            }
        }
        else
        {
            // The receivers are turned on before the query and turned off again only if the
            // fetched id turns out empty.
            setEnabled(true);
            mServiceConnection = new ServiceConnection()
            {
                @Override
                public void onServiceConnected(final ComponentName name, final IBinder binder)
                {
                    // The id is read 5 s after the connection. A RemoteException leaves mPushToken
                    // unchanged; the service is unbound either way.
                    DelayedTaskRunner.getInstance().postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Returns the service object itself when the wrapper runs in this
                            // process, and a Proxy otherwise.
                            IHuaweiPushSdk sdk = IHuaweiPushSdk.Stub.asInterface(binder);

                            try
                            {
                                mPushToken = sdk.getPushId();
                                // isSuccess is stored only when getPushId did not throw.
                                SettingStore.getInstance().setBoolean("huawei_push_sdk_success", sdk.isSuccess());
                            }
                            catch (RemoteException e)
                            {
                            }
                            finally
                            {
                                ContextHolder.getAppContext().unbindService(mServiceConnection);
                            }
                            if(!TextUtils.isEmpty(mPushToken))
                            {
                                NewServiceManager.getInstance().reportXiaomiRegId(mPushToken);
                                StatManager.getInstance().reportEvent("AWNWF51_PUSH-TOKEN-HW-NOT-EMPTY");
                            }
                            else
                            {
                                StatManager.getInstance().reportEvent("AWNWF51_PUSH-TOKEN-HW-EMPTY");
                                setEnabled(false);
                            }
                            // The id is stored whatever its value. After an empty result,
                            // register() calls within the next day find an empty cache and disable
                            // the receivers without querying.
                            SettingStore.getInstance().setString("huawei_push_sdk_id", mPushToken);
                        }
                    }, 5 * 1000);
                }

                @Override
                public void onServiceDisconnected(ComponentName name)
                {

                }
            };

            Intent intent = new Intent(ContextHolder.getAppContext(), HuaweiPushSdkWrapperService.class);
            ContextHolder.getAppContext().bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
            // The query time is saved when binding starts, not when the id arrives. A bind that
            // never connects therefore still blocks a new query for a day.
            SettingStore.getInstance().setLong("huawei_push_id_last_query_time", now);
        }
        // Always true; success or failure is never reported back through the return value.
        return true;
    }

    @Override
    public int getChannelId()
    {
        // Channel id 1; MeizuPushChannel returns 2.
        return 1;
    }

    @Override
    public boolean isAvailable()
    {
        // Always reports the channel as usable, whatever happened during registration.
        return true;
    }
}
