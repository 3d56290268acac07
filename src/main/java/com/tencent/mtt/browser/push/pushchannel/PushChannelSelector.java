/*
 * Maps the device manufacturer, lowercased, to a PushChannel subclass for the four makers it
 * knows, and to null for any other.
 */
package com.tencent.mtt.browser.push.pushchannel;

import android.os.Build;

public class PushChannelSelector
{
    /**
     * The channel class for this device's maker, or null when none serves it.
     */
    public static Class<? extends PushChannel> getChannelClass()
    {
        // A null MANUFACTURER becomes "", which matches no case and so yields null; lowercasing
        // lets "Xiaomi" or "XIAOMI" match "xiaomi".
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        switch (maker)
        {
            case "xiaomi":
                return MiPushChannel.class;
            case "oppo":
                return OppoPushChannel.class;
            case "huawei":
                return HuaweiPushChannel.class;
            case "meizu":
                return MeizuPushChannel.class;
            default:
                return null;
        }
    }
}
