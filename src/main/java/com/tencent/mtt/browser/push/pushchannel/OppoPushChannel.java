/*
 * Push channel whose token is the register id that HeytapPushManager.register delivers
 * asynchronously. On success it keeps and reports the id; on failure it reports an empty id and
 * fails the callback.
 */
package com.tencent.mtt.browser.push.pushchannel;

import android.text.TextUtils;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.browser.push.ui.NewServiceManager;

/**
 * Channel 4: the register id of OPPO's push SDK.
 */
public class OppoPushChannel implements PushChannel
{
    /**
     * Held only in memory, so getToken gives null after a restart until registration answers
     * again.
     */
    private String mRegId;

    @Override
    public void init()
    {
    }

    @Override
    public String getToken()
    {
        return mRegId;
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

    @Override
    public boolean register(final ChannelCallback callback)
    {
        callback.onStart();
        NewServiceManager.getInstance().reportTokenStage(null, 0, getClass());
        // register returns true right away; success or failure comes later through onRegister.
        HeytapPushManager.register(ContextHolder.getAppContext(), new ICallBackResultService()
        {
            @Override
            public void onRegister(int code, String id)
            {
                // Success needs code 0 and a non-empty id; any other answer counts as failure.
                if (code == 0 && !TextUtils.isEmpty(id))
                {
                    mRegId = id;
                    NewServiceManager.getInstance().reportXiaomiRegId(id);
                    callback.onSuccess();
                }
                else
                {
                    // The empty id is reported before onFail, and mRegId keeps its earlier value.
                    setEnabled(false);
                    callback.onFail();
                }
            }
        });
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
