/*
 * Push channel that keeps the reg id in SettingStore under REG_ID and reports it through
 * NewServiceManager. register reports a stored id and succeeds at once. A fresh id arrives later
 * through handleIntent, which stores and reports it.
 */
package com.tencent.mtt.browser.push.pushchannel;

import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mtt.browser.push.facade.MipushProcess;
import com.tencent.mtt.browser.push.ui.NewServiceManager;
import com.tencent.mtt.setting.SettingStore;

/**
 * Channel 3, run in the ":service" process. The Mi push service delivers the reg id in an intent
 * with the extra REG_ID; it is kept in the setting of the same name.
 */
public class MiPushChannel implements PushChannel
{
    public static final String REG_ID = "mipush_reg_id";

    @Override
    public void init()
    {
    }

    @Override
    public String getToken()
    {
        return SettingStore.getInstance().getString(REG_ID, null);
    }

    @Override
    public void setEnabled(boolean enable)
    {
        // Disabling reports an empty id so the old token is replaced.
        if (!enable)
        {
            NewServiceManager.getInstance().reportXiaomiRegId("");
        }
    }

    /**
     * Reports a kept id at once; without one the id comes later through handleIntent.
     */
    @Override
    public boolean register(ChannelCallback callback)
    {
        // The callback gets onStart and then onSuccess on the calling thread before register
        // returns, whether or not an id is stored.
        callback.onStart();
        NewServiceManager.getInstance().reportTokenStage(null, 0, getClass());
        String id = getToken();
        if (!TextUtils.isEmpty(id))
        {
            NewServiceManager.getInstance().reportXiaomiRegId(id);
        }
        callback.onSuccess();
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

    @Override
    public int getProcessType()
    {
        return 2;
    }

    public void handleIntent(Intent intent, MipushProcess proc)
    {
        String id = intent.getStringExtra(REG_ID);
        // Intents without the id extra go to the caller's MipushProcess, while an intent that
        // carries the id is never passed on.
        if (TextUtils.isEmpty(id))
        {
            proc.process(intent);
            return;
        }
        // Stored before it is reported, so later getToken and register calls return it.
        SettingStore.getInstance().setString(REG_ID, id);
        NewServiceManager.getInstance().reportXiaomiRegId(id);
    }
}
